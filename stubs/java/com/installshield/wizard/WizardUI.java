// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.wizard;

/** The console user interface: each message is printed on standard output. */
public class WizardUI
{
	public void displayUserMessage(String title, String message, int type)
	{
		System.out.println(title + ": " + message);
	}
}
