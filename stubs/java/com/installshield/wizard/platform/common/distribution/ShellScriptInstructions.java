// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.wizard.platform.common.distribution;

import com.installshield.util.jvm.Instructions;

public class ShellScriptInstructions extends Instructions
{
	public ShellScriptInstructions()
	{
	}
}
