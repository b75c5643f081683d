// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.wizard;

public class WizardBeanEvent
{
	private WizardUI ui;

	/** ui is null where the host runs silent. */
	public WizardBeanEvent(WizardUI ui)
	{
		this.ui = ui;
	}

	public WizardUI getUserInterface()
	{
		return ui;
	}
}
