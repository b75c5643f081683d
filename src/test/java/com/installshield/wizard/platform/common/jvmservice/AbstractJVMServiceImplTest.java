/*
 * Reads back the input files that AbstractJVMServiceImpl writes for its launcher program. An
 * anonymous subclass fixes the platform id and the resource names. Each create method returns a
 * file path, and the test compares the whole text of that file.
 */
package com.installshield.wizard.platform.common.jvmservice;

import fixture.HostFixture;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** Job 17: the input files the platform's JVM service hands to its launcher program. */
public class AbstractJVMServiceImplTest
{
	private AbstractJVMServiceImpl service = new AbstractJVMServiceImpl() {
		public int getSystemCompatibility() { return 0; }
		public String getPlatformId() { return "linux.desktop"; }
		protected String getPlatformLauncherResource() { return "launcher"; }
		protected String getVerifyClassResource() { return "Verify.class"; }
	};

	@Test
	public void searchInputListsTheJvmFilesAndLogsOnlyInDebug() throws Exception
	{
		service.setVerifyClasspath("/tmp/verify.jar");
		String[] jvmFiles = {"linux.jvm", "ibm.jvm"};
		// Removing is.debug first keeps the result from depending on the environment; the finally
		// block removes it again for the tests that follow.
		System.getProperties().remove("is.debug");
		// Each JVM file gets a numbered JVMFILE line in array order, before VERIFY_JAR.
		assertEquals("ACTION=SEARCHJVM\nJVMFILE0=linux.jvm\nJVMFILE1=ibm.jvm\nVERIFY_JAR=/tmp/verify.jar\n", HostFixture.read(new File(service.createSearchInput(jvmFiles))));
		System.setProperty("is.debug", "1");
		try {
			// null JVM files give no JVMFILE lines, and is.debug adds LOG=jvmfind.log at the end.
			assertEquals("ACTION=SEARCHJVM\nVERIFY_JAR=/tmp/verify.jar\nLOG=jvmfind.log\n", HostFixture.read(new File(service.createSearchInput(null))));
		} finally {
			System.getProperties().remove("is.debug");
		}
	}

	@Test
	public void installInputNamesTheBundledJreAndItsDestination() throws Exception
	{
		// The second argument, "jvm", does not appear in the file's text.
		assertEquals("ACTION=INSTALL_JVM\nBUNDLED_JRE=/media/jre.zip\nDESTINATION_DIR=/opt/td/_jvm\n", HostFixture.read(new File(service.createInstallInput("/media/jre.zip", "jvm", "/opt/td/_jvm"))));
	}
}
