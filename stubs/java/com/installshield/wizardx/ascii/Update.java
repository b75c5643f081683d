// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.wizardx.ascii;

/** One configured change of an ASCII file update; the host hands these in. */
public interface Update
{
	void verify(AsciiFileUpdateSupport support);

	boolean execute(ModifyFile file);
}
