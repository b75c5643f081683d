// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.product;

import com.installshield.wizard.WizardBean;

import java.util.Dictionary;
import java.util.Hashtable;

/** A product bean: extended properties (platform extras) and its place in the product tree. */
public class ProductAction extends WizardBean
{
	private Hashtable extendedProperties = new Hashtable();
	private ProductTree productTree = new ProductTree();

	public boolean isActive()
	{
		return true;
	}

	public Dictionary getExtendedProperties()
	{
		return extendedProperties;
	}

	public ProductTree getProductTree()
	{
		return productTree;
	}

	public void build(ProductBuilderSupport support)
	{
	}

	public void install(ProductActionSupport support) throws ProductException
	{
	}

	public void uninstall(ProductActionSupport support) throws ProductException
	{
	}
}
