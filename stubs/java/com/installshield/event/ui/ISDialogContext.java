// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.event.ui;

import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.wizard.WizardUI;

public interface ISDialogContext
{
	ISFrame getISFrame();

	ISPanel getISPanel();

	WizardUI getWizardUI();
}
