// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.event.ui;

import com.installshield.wizard.service.WizardServices;

public interface ISDialogQueryContext extends ISDialogContext
{
	WizardServices getServices();

	void setReturnValue(boolean value);
}
