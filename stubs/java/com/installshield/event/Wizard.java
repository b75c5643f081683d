// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.event;

import com.installshield.wizard.service.WizardServices;

public class Wizard
{
	private WizardServices services;

	public Wizard(WizardServices services)
	{
		this.services = services;
	}

	public WizardServices getServices()
	{
		return services;
	}
}
