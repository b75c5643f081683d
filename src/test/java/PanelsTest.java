/*
 * Calls the installer's dialog panel handlers directly, in the order the host would call them:
 * first the initializer, then the checked or query-exit handler. Each test builds the panel's
 * controls itself, and checks the results on the frame's Next button, in the context's option
 * entries and return value, in the RecordingUI's messages and in JVM system properties. The
 * handlers pass their choices on through system properties, which outlive each test instance, so
 * setUp clears the ones the handlers write. The properties the tests set themselves, CO_VERSION
 * and CUSTOM_CO_FOLDERNAME, are not cleared.
 */
import fixture.HostFixture;
import static org.junit.Assert.*;

import com.installshield.event.ui.DialogContext;
import com.installshield.guptatd2005jvm.event.dialog.swing.PanelExistingCOPath;
import com.installshield.guptatd2005jvm.event.dialog.swing.PanelExistingOrCustomCO;
import com.installshield.guptatd2005jvm.event.dialog.swing.PanelLicenseBeta;
import com.installshield.guptatd2005jvm.event.dialog.swing.PanelPMCLinux;
import com.installshield.guptatd2005jvm.event.dialog.swing.PanelSelectWINEorCO;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISHtmlControl;
import com.installshield.ui.controls.ISPanel;
import com.installshield.ui.controls.ISRadioButton;
import com.installshield.ui.controls.ISTextField;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.service.WizardServices;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Jobs 3 to 7: the installer's panels, called as the host calls their handlers. */
public class PanelsTest
{
	/**
	 * Gives each test its own directory, which is deleted after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private WizardServices services = new WizardServices();
	/**
	 * Collects every message the handlers show, so the tests can assert on the last one and on how
	 * many there are.
	 */
	private HostFixture.RecordingUI ui = new HostFixture.RecordingUI();
	private ISPanel panel = new ISPanel("LicenseBeta", new ISFrame());
	/**
	 * One context ties the panel, the UI and the services together; every handler in the tests
	 * receives it.
	 */
	private DialogContext context = new DialogContext(panel, ui, services);
	/**
	 * The frame's "next" button, which the panels enable, disable and relabel.
	 */
	private ISButton next = panel.getISFrame().getButton("next");

	@Before
	public void setUp()
	{
		// Without this, a property left by an earlier test, for example PMC, would make a later
		// assertNull fail.
		HostFixture.clearProperties(new String[] {"PMC", "WINEorCO", "INSTALL_CO", "INSTALLDIR", "CO_INSTALLDIR", "JVM_INSTALLATION_STATUS", "JVM_FAIL_REASON", "EXISTING_CO_DIR", "COInstalledDir"});
	}

	/**
	 * The tests call this again with the same name to change a choice, and they rely on the
	 * handlers then finding the newer button.
	 */
	private ISRadioButton radio(String name, boolean selected)
	{
		ISRadioButton radio = new ISRadioButton(selected);
		panel.addControl(name, radio);
		return radio;
	}

	@Test
	public void licenceNextFollowsTheAcceptChoice()
	{
		radio("radioAccept", false);
		PanelLicenseBeta licence = new PanelLicenseBeta();
		// The initializer sets Next from the radioAccept state: here it is unselected, so Next
		// starts disabled.
		licence.initializeUILicenseBeta(context);
		assertFalse(next.isEnabled());
		licence.checkedradioAccept(context);
		assertTrue(next.isEnabled());
		licence.checkedradioReject(context);
		assertFalse(next.isEnabled());
		// A selected radioAccept makes the initializer enable Next without any checked event.
		radio("radioAccept", true);
		licence.initializeUILicenseBeta(context);
		assertTrue(next.isEnabled());
	}

	@Test
	public void licenceOptionsEntriesCarryTheVariables()
	{
		services.getISDatabase().setVariableValue("LICENSE_ACCEPT_BUTTON", "true");
		services.getISDatabase().setVariableValue("LICENSE_REJECT_BUTTON", "false");
		// The first call runs with the context's default value type and the second with value type
		// 1; each call adds two entries, which gives the four counted below.
		new PanelLicenseBeta().generateOptionsEntriesLicenseBeta(context);
		context.setValueType(1);
		new PanelLicenseBeta().generateOptionsEntriesLicenseBeta(context);
		assertEquals(4, context.getOptionEntries().size());
		OptionsTemplateEntry accept = (OptionsTemplateEntry)context.getOptionEntries().elementAt(0);
		assertEquals("Custom Dialog: LicenseBeta", accept.getTitle());
		assertEquals("-V LICENSE_ACCEPT_BUTTON=\"true\"", accept.getValue());
		assertEquals("-V LICENSE_REJECT_BUTTON=\"false\"", ((OptionsTemplateEntry)context.getOptionEntries().elementAt(1)).getValue());
		// Entries 2 and 3 are the generic forms: they hold no "true" and differ only in ACCEPT
		// against REJECT.
		String generic = ((OptionsTemplateEntry)context.getOptionEntries().elementAt(2)).getValue();
		assertEquals(generic.replace("ACCEPT", "REJECT"), ((OptionsTemplateEntry)context.getOptionEntries().elementAt(3)).getValue());
		assertFalse(generic.contains("true"));
	}

	@Test
	public void productMediaCodeOf32To35CharactersIsTaken() throws Exception
	{
		panel.addControl("IS_TEXT_PMC", new ISTextField());
		next.setText("Install");
		new PanelPMCLinux().initializeUIPMCLinux(context);
		// The initializer puts back the "Next >" label even after another panel has relabelled the
		// button.
		assertEquals("Next >", next.getText());

		// A 32-character key is accepted and copied to PMC. The 6-character key below is refused
		// with a message and leaves PMC unset.
		services.getISDatabase().setVariableValue("sPMCKey", "ABCDEFGHIJKLMNOPQRSTUVWXYZ123456");
		new PanelPMCLinux().queryExitPMCLinux(context);
		assertTrue(context.getReturnValue());
		assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ123456", System.getProperty("PMC"));

		// Removing PMC here makes the assertNull below depend only on the second call.
		System.getProperties().remove("PMC");
		services.getISDatabase().setVariableValue("sPMCKey", "ABCDEF");
		new PanelPMCLinux().queryExitPMCLinux(context);
		assertFalse(context.getReturnValue());
		assertNull(System.getProperty("PMC"));
		assertTrue(((String) ui.messages.lastElement()).startsWith("Invalid product media code. Please specify valid "));
	}

	@Test
	public void wineOrCrossOverShowsTheChoiceOnlyWithAVersion()
	{
		ISRadioButton wine = radio("radioWINE", false);
		ISRadioButton co = radio("radioCO", true);
		ISHtmlControl wineVersion = new ISHtmlControl();
		ISHtmlControl coVersion = new ISHtmlControl();
		panel.addControl("IS_TEXT_WINE_VERSION", wineVersion);
		panel.addControl("IS_TEXT_WINE_CO_VERSION", coVersion);
		next.setEnabled(false);
		// "Not Installed" hides both radios and the CrossOver version, shows the WINE version,
		// relabels Next to Install and enables it.
		System.setProperty("CO_VERSION", "Not Installed");
		new PanelSelectWINEorCO().initializeUISelectWINEorCO(context);
		assertFalse(wine.isVisible() || co.isVisible() || coVersion.isVisible());
		assertTrue(wineVersion.isVisible());
		assertEquals("Install", next.getText());
		assertTrue(next.isEnabled());

		// New radios, because the first initializer call hid the earlier ones; coVersion is shown
		// again so the next call has to be the one that keeps it visible.
		wine = radio("radioWINE", false);
		co = radio("radioCO", true);
		coVersion.setVisible(true);
		System.setProperty("CO_VERSION", "crossover-4.1.0");
		new PanelSelectWINEorCO().initializeUISelectWINEorCO(context);
		assertTrue(wine.isVisible() && co.isVisible() && coVersion.isVisible());
		assertFalse(wineVersion.isVisible());

		new PanelSelectWINEorCO().queryExitSelectWINEorCO(context);
		assertEquals("CO", System.getProperty("WINEorCO"));
		// Both radios are now selected, and the result is WINE.
		radio("radioWINE", true);
		new PanelSelectWINEorCO().queryExitSelectWINEorCO(context);
		assertEquals("WINE", System.getProperty("WINEorCO"));
	}

	@Test
	public void existingOrCustomCrossOverSetsTheInstallPlan() throws Exception
	{
		radio("radioExistingCO", true);
		new PanelExistingOrCustomCO().queryExitExistingOrCustomCO(context);
		assertEquals("0", System.getProperty("INSTALL_CO"));
		// Choosing the existing CrossOver gives INSTALL_CO "0" and a fixed TD40 folder under the
		// JVM temporary directory.
		assertEquals(System.getProperty("java.io.tmpdir") + "/TD40", System.getProperty("INSTALLDIR"));

		radio("radioExistingCO", false);
		radio("radioInstallCO", true);
		System.setProperty("CUSTOM_CO_FOLDERNAME", "tdx-test");
		// The target already holds bin/wine, so it counts as existing and not empty: the status is
		// fail, one message is shown, and the return value still stays true.
		File target = tmp.newFolder("tdx-test");
		HostFixture.write(new File(target, "bin/wine"), "");
		System.setProperty("CO_INSTALLDIR", target.getPath());
		new PanelExistingOrCustomCO().queryExitExistingOrCustomCO(context);
		assertEquals("1", System.getProperty("INSTALL_CO"));
		assertTrue(System.getProperty("INSTALLDIR").endsWith("/tdx-test"));
		assertEquals("fail", System.getProperty("JVM_INSTALLATION_STATUS"));
		assertEquals(target + " already Exists and is not Empty", System.getProperty("JVM_FAIL_REASON"));
		assertEquals(target + " already Exists and is not Empty. Rename the Folder and Start the Installation again.", ui.messages.lastElement());
		assertTrue(context.getReturnValue());

		File empty = tmp.newFolder("empty");
		System.setProperty("CO_INSTALLDIR", empty.getPath());
		new PanelExistingOrCustomCO().queryExitExistingOrCustomCO(context);
		// The test expects the empty target folder to be removed, and no second message to be
		// shown.
		assertFalse(empty.exists());
		assertEquals(1, ui.messages.size());
	}

	@Test
	public void anExistingPathNeedsWineAndItsConfig() throws Exception
	{
		// A path of blanks is refused with a prompt to pick a folder.
		services.getISDatabase().setVariableValue("CO_INSTALLED_DIR", "  ");
		new PanelExistingCOPath().queryExitExistingCOPath(context);
		assertFalse(context.getReturnValue());
		assertEquals("Select CO Installed Dir and Click Next.", ui.messages.lastElement());

		// Resetting the flag shows that the false below comes from this call.
		context.setReturnValue(true);
		// bin/wine alone is not enough: the path is refused, and EXISTING_CO_DIR stays unset.
		HostFixture.write(new File(tmp.getRoot(), "bin/wine"), "");
		services.getISDatabase().setVariableValue("CO_INSTALLED_DIR", tmp.getRoot() + "/");
		new PanelExistingCOPath().queryExitExistingCOPath(context);
		assertFalse(context.getReturnValue());
		assertTrue(((String)ui.messages.lastElement()).startsWith("The Installer did not detect a valid Crossover Installation."));
		assertNull(System.getProperty("EXISTING_CO_DIR"));
	}
}
