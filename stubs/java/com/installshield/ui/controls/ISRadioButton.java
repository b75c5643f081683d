// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.ui.controls;

public class ISRadioButton extends ISHtmlControl
{
	private boolean selected;

	public ISRadioButton(boolean selected)
	{
		this.selected = selected;
	}

	public boolean isSelected()
	{
		return selected;
	}
}
