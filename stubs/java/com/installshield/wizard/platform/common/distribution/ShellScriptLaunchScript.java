// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.wizard.platform.common.distribution;

import com.installshield.util.jvm.LaunchScript;

public class ShellScriptLaunchScript extends LaunchScript
{
	public ShellScriptLaunchScript()
	{
		super("#!/bin/sh\n# run the instructions that follow the file index\n");
	}
}
