// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.product.actions;

import com.installshield.util.jvm.Instructions;
import com.installshield.util.jvm.LaunchScript;
import com.installshield.util.jvm.LauncherWriter;

/** The platform part of a launcher: the writer, its instructions and launch script. */
public abstract class LauncherExtra
{
	public abstract Instructions createInstructions();

	public abstract LaunchScript createLaunchScript();

	public abstract LauncherWriter createLauncherWriter();

	protected abstract void configureInstructions(Instructions instructions, int start, int range);

	protected abstract String addISMPSystemPropertyMacro(String macroName, String macroValue);
}
