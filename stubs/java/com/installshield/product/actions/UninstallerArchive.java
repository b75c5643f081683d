// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.product.actions;

/** The uninstaller archive bean; its location is relative to the install location. */
public class UninstallerArchive
{
	private String installLocation;

	public UninstallerArchive(String installLocation)
	{
		this.installLocation = installLocation;
	}

	public String getInstallLocation()
	{
		return installLocation;
	}
}
