// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.event.ui;

public interface ISControlContext
{
	Object getISContainer();
}
