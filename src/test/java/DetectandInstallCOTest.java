/*
 * Runs DetectandInstallCO against CrossOver folders made in a temporary folder, each with a bottle
 * template giving its version. Each test then checks the system properties the bean sets and the
 * messages recorded by RecordingUI. The tests cover a new enough CrossOver, one too old, a folder
 * that does not exist and a run where no folder was given.
 */
import fixture.HostFixture;
import static org.junit.Assert.*;

import com.installshield.wizard.WizardBeanEvent;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 2: detecting an existing CrossOver from its bottle template. */
public class DetectandInstallCOTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private DetectandInstallCO bean = new DetectandInstallCO();
	private HostFixture.RecordingUI ui = new HostFixture.RecordingUI();
	/**
	 * nanoTime gives each run its own custom folder name, so the paths the bean plans do not match
	 * a folder made by another run.
	 */
	private String folderName = "tdx-test-" + System.nanoTime();

	@Before
	public void setUp()
	{
		HostFixture.clearProperties(new String[] {"INSTALL_CO", "INSTALLDIR", "CO_VERSION", "COInstalledDir", "CO_INSTALLDIR", "CUSTOM_CO_FOLDERNAME", "JVM_FAIL_REASON"});
		// Status starts as an empty string rather than absent, as in the example installer; only
		// the last test removes it.
		System.setProperty("JVM_INSTALLATION_STATUS", "");
		bean.setCustomCOFolderName(folderName);
	}

	private File crossOver(String version) throws Exception
	{
		File dir = tmp.newFolder("cxoffice");
		HostFixture.write(new File(dir, "support/templates/dotwine/cxbottle.conf"), "[Bottle]\nVersion=" + version + "\n");
		HostFixture.write(new File(dir, "bin/wine"), "");
		HostFixture.write(new File(dir, "support/dotwine/config"), "[wine]\n");
		// The bean is pointed at the new folder; tests that skip this helper leave the bean's
		// folder unset or set it themselves.
		bean.setCOInstalledDir(dir.getPath());
		return dir;
	}

	@Test
	public void aNewEnoughCrossOverIsUsed() throws Exception
	{
		File dir = crossOver("4.1.0");
		bean.execute(new WizardBeanEvent(ui));
		// A new enough CrossOver plans no install, reports its version as "crossover-" plus the
		// template version, and leaves the status at "".
		assertEquals("0", System.getProperty("INSTALL_CO"));
		assertEquals("/tmp/TD40", System.getProperty("INSTALLDIR"));
		assertEquals("crossover-4.1.0", System.getProperty("CO_VERSION"));
		assertEquals(dir.getPath(), System.getProperty("COInstalledDir"));
		assertEquals("0", System.getProperty("NONEMPTY_TDX_EXIST"));
		assertEquals("", System.getProperty("JVM_INSTALLATION_STATUS"));
		assertTrue(ui.messages.isEmpty());
	}

	@Test
	public void anOlderCrossOverPlansAnInstallInTheCustomFolder() throws Exception
	{
		crossOver("3.0.2");
		bean.execute(new WizardBeanEvent(ui));
		// Version 3.0.2 is expected to plan a fresh install in the custom folder: CO_INSTALLDIR
		// ends with the folder name, INSTALLDIR equals it and CO_VERSION stays unset.
		assertEquals("1", System.getProperty("INSTALL_CO"));
		assertEquals("success", System.getProperty("JVM_INSTALLATION_STATUS"));
		assertEquals(folderName, System.getProperty("CUSTOM_CO_FOLDERNAME"));
		assertTrue(System.getProperty("CO_INSTALLDIR").endsWith("/" + folderName));
		assertEquals(System.getProperty("CO_INSTALLDIR"), System.getProperty("INSTALLDIR"));
		assertNull(System.getProperty("CO_VERSION"));
		assertEquals("0", System.getProperty("NONEMPTY_TDX_EXIST"));
	}

	@Test
	public void aWrongInstalledDirShowsItsMessageAndFails() throws Exception
	{
		// The folder does not exist, so the bean is expected to show a message, plan no install
		// and fail with the reason checked below.
		bean.setCOInstalledDir(tmp.getRoot().getPath() + "/none");
		bean.execute(new WizardBeanEvent(ui));
		assertEquals("0", System.getProperty("INSTALL_CO"));
		assertEquals("fail", System.getProperty("JVM_INSTALLATION_STATUS"));
		assertEquals("User has specified incorrect CrossOver Installed Dir", System.getProperty("JVM_FAIL_REASON"));
		assertTrue(((String)ui.messages.elementAt(0)).startsWith("CrossOver Installation does not exist in "));
	}

	@Test
	public void withNoCrossOverAndNoStatusYetAnInstallIsPlanned() throws Exception
	{
		// With no folder set and no status yet, the bean is expected to plan an install and set
		// the status to "success".
		System.getProperties().remove("JVM_INSTALLATION_STATUS");
		bean.execute(new WizardBeanEvent(ui));
		assertEquals("1", System.getProperty("INSTALL_CO"));
		assertEquals("success", System.getProperty("JVM_INSTALLATION_STATUS"));
		assertEquals(folderName, System.getProperty("CUSTOM_CO_FOLDERNAME"));
	}
}
