// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.wizardx.ascii;

public interface AsciiFileUpdateSupport
{
	void logEvent(Object source, String type, Object message);

	String resolveString(String text);
}
