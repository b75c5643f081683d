/*
 * Runs ConfigureCOandInstallTD against a CrossOver tree built in a temporary folder. Shell scripts
 * take the place of the Windows programs and the product installer; each appends its name and
 * arguments to a log, so the order and form of each call can be checked. Each test then checks the
 * log, the status system properties and the exact text of the rewritten config files. setUp and
 * tearDown manage the state the runs share: system properties, the fixed folder /tmp/TD40 and
 * install1.bin in the working directory.
 */
import fixture.HostFixture;
import static org.junit.Assert.*;

import com.installshield.event.ui.DialogContext;
import com.installshield.guptatd2005jvm.event.dialog.swing.PanelExistingCOPath;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.WizardServices;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 8: configuring an existing CrossOver and running the product installer under the wine loader. */
public class ConfigureCOandInstallTDTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The path is fixed because the installer script writes its success marker into /tmp/TD40, and
	 * the detect bean's tests expect INSTALLDIR to be this folder; tearDown deletes it.
	 */
	private static final File TEMP_INSTALL = new File("/tmp/TD40");
	private ConfigureCOandInstallTD bean = new ConfigureCOandInstallTD();
	private WizardServices services = new WizardServices();
	private File co, log, installDir;

	/** A CrossOver tree with the wine stand-in, cxoffice.conf, a bottle template and a bottle. */
	public static File crossOverTree(File co) throws Exception
	{
		new File(co, "bin").mkdirs();
		// The path is relative to the working directory, so these tests only find the wine script
		// when run from two levels below the folder holding stubs.
		Files.copy(Paths.get("../../stubs/bin/wine"), new File(co, "bin/wine").toPath());
		new File(co, "bin/wine").setExecutable(true);
		HostFixture.write(new File(co, "etc/cxoffice.conf"), "[Wine]\nDllPath=${CX_ROOT}/lib/wine\n");
		HostFixture.write(new File(co, "support/templates/dotwine/cxbottle.conf"), "[Bottle]\nVersion=4.1.0\n");
		// In the file, "\\\\" becomes a doubled backslash and keys keep their blank before '='.
		// The iDriver overrides start as "builtin" and "win98", and the first test expects them to
		// become the IDRIVER_MSI and IDRIVER_WIN_VERSION values, "native" and "winxp".
		HostFixture.write(new File(co, "support/dotwine/config"), "[wine]\n\"System\" = \"c:\\\\windows\\\\system\"\n\n"
			+ "[DllOverrides]\n\"ole32\" = \"native\"\n\n[AppDefaults\\\\iDriver.exe\\\\DllOverrides]\n\"msi\" = \"builtin\"\n\n"
			+ "[AppDefaults\\\\iDriver.exe\\\\Version]\n\"Windows\" = \"win98\"\n");
		new File(co, "support/dotwine/drive_c").mkdirs();
		new File(co, "support/dotwine/dosdevices").mkdirs();
		// The relative link makes c: resolve to drive_c, so TDInstaller's "C:\Program Files\TD" is
		// expected to map to drive_c/Program Files/TD, the installDir used in setUp.
		Files.createSymbolicLink(Paths.get(co.getPath(), "support/dotwine/dosdevices/c:"), Paths.get("../drive_c"));
		return co;
	}

	/** The product's temp install folder: TDInstaller and the Windows programs, each logging its run. */
	public static void tempInstallFolder(File log) throws Exception
	{
		HostFixture.write(new File(TEMP_INSTALL, "TDInstaller"), "[INSTALLDIR]\nInstallDir=C:\\Program Files\\TD\n"
			+ "[SQLRouterForOracle]\nInstalled=1\n[ShortcutsFolder]\nShortcutsFolder=Vendor\\TD\n");
		String[] programs = {"dcom98.exe", "vcredist.exe", "tdregupdate.exe", "upgradebottle"};
		// Each script appends one line, such as "dcom98.exe /Q" when it is run with /Q.
		for (int i = 0; i < programs.length; i++)
			HostFixture.write(new File(TEMP_INSTALL, programs[i]), "printf '%s\\n' \"" + programs[i] + " $*\" >> " + log + "\n");
	}

	/** The product installer, started as ./install1.bin; it writes the success marker when told. */
	public static void productInstaller(File log, boolean succeed) throws Exception
	{
		// Only with succeed does the script create /tmp/TD40/msi.success; without that marker the
		// bean is expected to report "MSI Installer failed".
		HostFixture.write(new File("install1.bin").getAbsoluteFile(), "printf '%s\\n' \"install1.bin $*\" >> " + log + "\n" + (succeed ? "touch /tmp/TD40/msi.success\n" : ""));
	}

	@Before
	public void setUp() throws Exception
	{
		// System properties outlive each test in the JVM, so values left by an earlier run are
		// cleared first.
		HostFixture.clearProperties(new String[] {"CO_INSTALLDIR", "INSTALLDIR_LINUX", "INSTALLDIR_LINUX_WITHSPACE", "JVM_FAIL_REASON", "CO_WINE_PATH"});
		co = crossOverTree(tmp.newFolder("cx"));
		log = new File(tmp.getRoot(), "run.log");
		tempInstallFolder(log);
		installDir = new File(co, "support/dotwine/drive_c/Program Files/TD");
		// Starts with an old dbdir and an empty [linuxclient]; the first test expects dbdir to be
		// replaced and clientruntimedir to be added inside [linuxclient].
		HostFixture.write(new File(installDir, "sql.ini"), "[dblxsrv]\ndbdir=c:\\olddb\n\n[linuxclient]\n");
		// An empty file under the name passed to setLinuxBinary; the first test expects it to be
		// executable after the run.
		HostFixture.write(new File(installDir, "dblxsrv"), "");
		System.setProperty("USER_TYPE", "root");
		System.setProperty("INSTALL_CO", "0");
		System.setProperty("COInstalledDir", co.getPath());
		System.setProperty("PRDTYPE", "1");
		// The mutex variable and this PMC together form the installer's /z argument, here
		// /z"TDMUTEX 1234...9012".
		System.setProperty("PMC", "12345678901234567890123456789012");
		System.setProperty("JVM_INSTALLATION_STATUS", "success");
		services.getISDatabase().setVariableValue("MUTEX_VALUE", "TDMUTEX");
		services.getISDatabase().setVariableValue("IDRIVER_MSI", "native");
		services.getISDatabase().setVariableValue("IDRIVER_WIN_VERSION", "winxp");
		bean.setServices(services);
		// A delay of 0 keeps the runs from waiting.
		bean.setdelay(0);
		bean.setLinuxBinary("dblxsrv");
	}

	@After
	public void tearDown() throws Exception
	{
		new File("install1.bin").delete();
		// waitFor makes sure the folder is gone before the next test builds it again.
		Runtime.getRuntime().exec(new String[] {"rm", "-rf", TEMP_INSTALL.getPath()}).waitFor();
	}

	@Test
	public void theProductInstallerRunsAndTheConfigFilesAreUpdated() throws Exception
	{
		productInstaller(log, true);
		bean.execute(new WizardBeanEvent(null));

		String run = HostFixture.read(log);
		// The log must show dcom98.exe, then vcredist.exe, then the product installer, each called
		// once in that order.
		assertTrue(run, run.contains("dcom98.exe /Q\nvcredist.exe /Q\ninstall1.bin /z\"TDMUTEX 12345678901234567890123456789012\"\n"));
		assertEquals("success", System.getProperty("JVM_INSTALLATION_STATUS"));
		assertEquals(installDir.getPath(), System.getProperty("INSTALLDIR_LINUX_WITHSPACE"));
		// The escaped form puts a backslash before the space: ".../Program Files/TD" becomes
		// ".../Program\ Files/TD".
		assertEquals(installDir.getPath().replace("Program Files", "Program\\ Files"), System.getProperty("INSTALLDIR_LINUX"));
		assertEquals(co.getPath() + "/bin", System.getProperty("CO_WINE_PATH"));
		String config = HostFixture.read(new File(co, "support/dotwine/config"));
		assertTrue(config, config.contains("[AppDefaults\\\\iDriver.exe\\\\DllOverrides]\n\"msi\" = \"native\"\n"));
		assertTrue(config, config.contains("\"Windows\" = \"winxp\"\n"));
		// The two new overrides are added after the existing ole32 line, with no blank after '='
		// because setValue writes key=value exactly as given.
		assertTrue(config, config.contains("[DllOverrides]\n\"ole32\" = \"native\"\n\"sqlwntm\" =\"builtin,native\"\n\"orasal32\" =\"builtin,native\"\n"));
		// The install dir is added to DllPath after a ':' separator.
		assertEquals("[Wine]\nDllPath=${CX_ROOT}/lib/wine:" + installDir + "\n", HostFixture.read(new File(co, "etc/cxoffice.conf")));
		assertEquals("[dblxsrv]\ndbdir=" + installDir + "\n\n[linuxclient]\nclientruntimedir=\"" + installDir + "\"\n", HostFixture.read(new File(installDir, "sql.ini")));
		assertTrue(new File(installDir, "dblxsrv").canExecute());
		assertFalse(TEMP_INSTALL.exists());
	}

	@Test
	public void withoutTheSuccessMarkerTheInstallFails() throws Exception
	{
		productInstaller(log, false);
		bean.execute(new WizardBeanEvent(null));
		assertTrue(HostFixture.read(log).contains("install1.bin"));
		assertEquals("fail", System.getProperty("JVM_INSTALLATION_STATUS"));
		assertEquals("MSI Installer failed", System.getProperty("JVM_FAIL_REASON"));
		// When the install fails, the Linux install dir is never set.
		assertNull(System.getProperty("INSTALLDIR_LINUX_WITHSPACE"));
	}

	@Test
	public void aFolderAcceptedOnTheExistingPathPanelIsTheOneConfigured() throws Exception
	{
		System.getProperties().remove("COInstalledDir");
		// The panel is given the folder with a trailing slash and is expected to store it without
		// one: co + "/" becomes co.
		services.getISDatabase().setVariableValue("CO_INSTALLED_DIR", co.getPath() + "/");
		DialogContext context = new DialogContext(new ISPanel("ExistingCOPath", new ISFrame()), null, services);
		new PanelExistingCOPath().queryExitExistingCOPath(context);
		assertTrue(context.getReturnValue());
		assertEquals(co.getPath(), System.getProperty("EXISTING_CO_DIR"));

		productInstaller(log, true);
		bean.execute(new WizardBeanEvent(null));
		assertEquals("success", System.getProperty("JVM_INSTALLATION_STATUS"));
		assertEquals(installDir.getPath(), System.getProperty("INSTALLDIR_LINUX_WITHSPACE"));
		assertEquals("[Wine]\nDllPath=${CX_ROOT}/lib/wine:" + installDir + "\n", HostFixture.read(new File(co, "etc/cxoffice.conf")));
	}

	@Test
	public void aDeployInstallRegistersThePathWithoutTheProductInstaller() throws Exception
	{
		productInstaller(log, true);
		File location = tmp.newFolder("opt", "deploy");
		// For a DEPLOY install, the product installer is not run and the location registered comes
		// from absoluteInstallLocation.
		services.setProductProperty("absoluteInstallLocation", location.getPath());
		bean.setInstallerType("DEPLOY");
		bean.execute(new WizardBeanEvent(null));

		String run = HostFixture.read(log);
		assertFalse(run.contains("install1.bin"));
		// The path is passed as z: plus the location with every '/' turned into '\', followed by "
		// ;".
		assertTrue(run, run.contains("tdregupdate.exe /i HKEY_CURRENT_USER\\Environment\\PATH z:" + location.getPath().replace('/', '\\') + " ;"));
		assertEquals("success", System.getProperty("JVM_INSTALLATION_STATUS"));
		assertEquals(location.getPath(), System.getProperty("INSTALLDIR_LINUX_WITHSPACE"));
		assertEquals("[Wine]\nDllPath=${CX_ROOT}/lib/wine:" + location + "\n", HostFixture.read(new File(co, "etc/cxoffice.conf")));
	}

	@Test
	public void anInvalidProductTypeFailsWithoutRunningTheInstaller() throws Exception
	{
		productInstaller(log, true);
		// The log is never created, which shows that no script ran; the temp folder is still
		// expected to be deleted.
		System.setProperty("PRDTYPE", "3");
		bean.execute(new WizardBeanEvent(null));
		assertFalse(log.exists());
		assertEquals("fail", System.getProperty("JVM_INSTALLATION_STATUS"));
		assertEquals("Invalid Product Type", System.getProperty("JVM_FAIL_REASON"));
		assertFalse(TEMP_INSTALL.exists());
	}

	@Test(timeout = 20000)
	public void aProductInstallerWritingMuchToItsErrorStreamIsWaitedFor() throws Exception
	{
		// The script writes a million bytes to its error stream. A child blocks once its error
		// pipe is full and nobody reads it, so this test can finish before its timeout only if
		// that stream is read or redirected.
		HostFixture.write(new File("install1.bin").getAbsoluteFile(), "head -c 1000000 /dev/zero | tr '\\0' x >&2\ntouch /tmp/TD40/msi.success\n");
		bean.execute(new WizardBeanEvent(null));
		assertEquals("success", System.getProperty("JVM_INSTALLATION_STATUS"));
		assertEquals(installDir.getPath(), System.getProperty("INSTALLDIR_LINUX_WITHSPACE"));
	}

	@Test
	public void aDeployOverAnExistingCustomCrossOverRegistersThePathAndRemovesTheTempFolder() throws Exception
	{
		// CrossOver is found here only through CO_INSTALLDIR. No install1.bin is written, since a
		// DEPLOY install does not run it.
		System.getProperties().remove("COInstalledDir");
		System.setProperty("CO_INSTALLDIR", co.getPath());
		File location = tmp.newFolder("opt", "deploy");
		services.setProductProperty("absoluteInstallLocation", location.getPath());
		bean.setInstallerType("DEPLOY");
		bean.execute(new WizardBeanEvent(null));

		assertTrue(HostFixture.read(log).contains("tdregupdate.exe /i HKEY_CURRENT_USER\\Environment\\PATH z:" + location.getPath().replace('/', '\\') + " ;"));
		assertEquals(co.getPath() + "/bin", System.getProperty("CO_WINE_PATH"));
		assertEquals("success", System.getProperty("JVM_INSTALLATION_STATUS"));
		assertFalse(TEMP_INSTALL.exists());
	}
}
