// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.wizard;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

/** A bean the host has created and handed its services. */
public class WizardBean
{
	private WizardServices services = new WizardServices();

	public WizardServices getServices()
	{
		return services;
	}

	public void setServices(WizardServices services)
	{
		this.services = services;
	}

	public String resolveString(String text)
	{
		return services.resolveString(text);
	}

	public void logEvent(Object source, String type, Object message)
	{
		services.logEvent(source, type, message);
	}

	public Object getService(String name) throws ServiceException
	{
		return services.getService(name);
	}

	public String getDisplayName()
	{
		String name = getClass().getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}
}
