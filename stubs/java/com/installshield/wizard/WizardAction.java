// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.wizard;

public class WizardAction extends WizardBean
{
	public void execute(WizardBeanEvent event)
	{
	}

	public void build(WizardBuilderSupport support)
	{
	}
}
