// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.event;

import java.util.Vector;

public interface ISOptionsContext
{
	Panel getPanel();

	Vector getOptionEntries();

	int getValueType();

	Wizard getWizard();
}
