/*
 * Runs the wrapper script that LinuxDesktopIconExtra writes through a real sh, and checks the
 * folder contexts, platform ids and extra properties of the Linux and Win32 desktop icon extras.
 */
package com.ibm.wizard.platform.linux;

import fixture.HostFixture;
import static org.junit.Assert.*;

import com.installshield.wizard.platform.win32.Win32DesktopIconExtra;

import java.io.File;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 15: the desktop icon extras of Linux and Win32. */
public class DesktopIconExtraTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void theWrapperScriptRunsTheTargetFromTheWorkingDir() throws Exception
	{
		File workingDir = new File(tmp.getRoot(), "my app");
		// The target writes its working directory and then its first argument into the file named
		// by its second argument. The spaces in "my app" and "bin dir" check that the script
		// quotes both paths.
		File target = HostFixture.write(new File(tmp.getRoot(), "bin dir/td"), "pwd > \"$2\"; echo \"$1\" >> \"$2\"\n");
		target.setExecutable(true);
		File out = new File(tmp.getRoot(), "out");
		LinuxDesktopIconExtra extra = new LinuxDesktopIconExtra();
		extra.setScriptFileName("td.sh");
		// The arguments are written into the script unquoted, so sh splits "-x <out>" into $1 = -x
		// and $2 = the output path.
		String script = extra.createScriptFile(workingDir.getPath(), target.getPath(), "-x " + out);

		assertEquals(new File(workingDir, "td.sh").getPath(), script);
		assertEquals("#!/bin/sh\ncd \"" + workingDir + "\"\n\"" + target + "\" -x " + out + "\n", HostFixture.read(new File(script)));
		assertEquals(0, Runtime.getRuntime().exec(new String[] {"sh", script}).waitFor());
		// pwd printing workingDir proves that the script changes directory before it runs the
		// target.
		assertEquals(workingDir + "\n-x\n", HostFixture.read(out));

		// With no script file name set, the test expects a name of digits followed by "_lchr.sh".
		// A target that is already quoted is written as given, and empty arguments leave a
		// trailing space.
		String random = new LinuxDesktopIconExtra().createScriptFile(workingDir.getPath(), "\"" + target + "\"", "");
		assertTrue(random, new File(random).getName().matches("[0-9]+_lchr\\.sh"));
		assertTrue(HostFixture.read(new File(random)).endsWith("\n\"" + target + "\" \n"));
	}

	@Test
	public void theExtrasDefaultsAndProperties()
	{
		LinuxDesktopIconExtra linux = new LinuxDesktopIconExtra();
		assertEquals("$User Specific Desktop Icon$", linux.getFolderContext());
		assertEquals("linux.desktop", linux.getPlatformIdImpl());
		linux.setShowTerminal(true);
		// showTerminal is stored as a Boolean, and the categories as a String array.
		Properties properties = linux.extraProperties();
		assertEquals(Boolean.TRUE, properties.get("linux.desktop.extra.showTerminal"));
		assertEquals(Arrays.asList(new String[] {"Application", "Development", "X-Red-Hat-Base"}), Arrays.asList((String[])properties.get("linux.desktop.extra.category")));

		// toString returns getPlatformIdImpl, so this test, in another package, can read it.
		Win32DesktopIconExtra win32 = new Win32DesktopIconExtra() {
			public String toString() { return getPlatformIdImpl(); }
		};
		assertEquals("$UserPrograms$", win32.getFolderContext());
		assertEquals("ico", win32.getDefaultIconFileExtension());
		assertEquals("win32ppk", win32.toString());
	}
}
