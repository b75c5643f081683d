// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.util.jvm;

/** The script a launcher runs first. */
public class LaunchScript extends LauncherEntry
{
	public LaunchScript(String script)
	{
		super("launch script", 0, script.getBytes());
	}
}
