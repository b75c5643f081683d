// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.ui.controls;

import java.util.Hashtable;

/** A panel of the frame, holding its controls by name. */
public class ISPanel
{
	private String name;
	private ISFrame frame;
	private Hashtable controls = new Hashtable();

	public ISPanel(String name, ISFrame frame)
	{
		this.name = name;
		this.frame = frame;
	}

	public String getName()
	{
		return name;
	}

	public ISFrame getISFrame()
	{
		return frame;
	}

	public void addControl(String name, Object control)
	{
		controls.put(name, control);
	}

	public Object getControl(String name)
	{
		return controls.get(name);
	}

	public ISRadioButton getRadioButton(String name)
	{
		return (ISRadioButton)controls.get(name);
	}

	public ISHtmlControl getISHtmlControl(String name)
	{
		return (ISHtmlControl)controls.get(name);
	}
}
