/*
 * Holds no handlers; the class only provides a no-argument constructor.
 */
package com.installshield.guptatd2005jvm.event.dialog.swing;

public class PanelProgress
{
	
	public PanelProgress()
	{
	}
	
}
