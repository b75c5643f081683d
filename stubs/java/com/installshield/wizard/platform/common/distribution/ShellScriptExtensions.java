// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.wizard.platform.common.distribution;

/** The sh snippets a shell-script launcher carries before its file index. */
public class ShellScriptExtensions
{
	public static String getPartitionExpansionScript()
	{
		return "# expand the payload on the partition with the most room\nTMPDIR=${TMPDIR:-/tmp}\n";
	}

	public static String getPreLaunchCondition()
	{
		return "# refuse to run without a shell that can launch\n[ -n \"$SHELL\" ] || exit 1\n";
	}
}
