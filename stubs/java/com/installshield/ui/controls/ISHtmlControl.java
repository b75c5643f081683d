// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.ui.controls;

public class ISHtmlControl
{
	private boolean visible = true;

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public boolean isVisible()
	{
		return visible;
	}
}
