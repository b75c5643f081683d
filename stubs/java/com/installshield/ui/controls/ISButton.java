// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.ui.controls;

public class ISButton
{
	private boolean enabled = true;
	private String text = "";

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}
}
