// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.product;

/** Holds the remove option (1-5) that the host set for the beans of the tree. */
public class ProductTree
{
	private int removeOption = 1;

	public int getRemoveOption(ProductAction action)
	{
		return removeOption;
	}

	public void setRemoveOption(int option)
	{
		removeOption = option;
	}
}
