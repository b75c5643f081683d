// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.ui.controls;

/** The wizard frame; it holds the "next" button. */
public class ISFrame
{
	private ISButton next = new ISButton();

	public ISButton getButton(String name)
	{
		return name.equals("next") ? next : null;
	}
}
