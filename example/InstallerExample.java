// The start: a short example that plays the installer framework's part. It creates the real beans,
// hands them the stand-in context from stubs/ and calls them in the installer's order.
import com.installshield.event.ui.DialogContext;
import com.installshield.guptatd2005jvm.event.dialog.swing.PanelExistingCOPath;
import com.installshield.guptatd2005jvm.event.dialog.swing.PanelExistingOrCustomCO;
import com.installshield.guptatd2005jvm.event.dialog.swing.PanelLicenseBeta;
import com.installshield.guptatd2005jvm.event.dialog.swing.PanelPMCLinux;
import com.installshield.guptatd2005jvm.event.dialog.swing.PanelSelectWINEorCO;
import com.installshield.guptatd2005jvm.event.dialog.swing.PanelUninstallWelcome;
import com.installshield.product.actions.UninstallerArchive;
import com.installshield.product.service.product.ProductService;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISHtmlControl;
import com.installshield.ui.controls.ISPanel;
import com.installshield.ui.controls.ISRadioButton;
import com.installshield.ui.controls.ISTextField;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.service.WizardServices;

import java.util.Properties;
import java.util.Vector;

/**
 * java InstallerExample install|uninstall [NAME=value ...] [radio ...]
 * NAME is a bean property (COInstalledDir, CustomCOFolderName, InstallerType, delay), the install
 * location (absoluteInstallLocation) or else a wizard variable; a bare word is a chosen radio.
 */
public class InstallerExample
{
	/**
	 * The list is padded with a space at each end so the lookup below matches whole names only:
	 * "delay" finds " delay ", while "lay" gives " lay ", which is not in the list.
	 */
	private static final String BEAN_PROPERTIES = " COInstalledDir CustomCOFolderName InstallerType delay ";
	/**
	 * The system properties printed after a full install, in this order; each one that is unset
	 * prints as "NAME=" with nothing after it.
	 */
	private static final String[] RESULTS = {"USER_TYPE", "PMC", "INSTALL_CO", "INSTALLDIR", "CO_VERSION", "COInstalledDir", "CO_INSTALLDIR", "CUSTOM_CO_FOLDERNAME",
		"NONEMPTY_TDX_EXIST", "WINEorCO", "EXISTING_CO_DIR", "CO_WINE_PATH", "INSTALLDIR_LINUX", "INSTALLDIR_LINUX_WITHSPACE", "JVM_INSTALLATION_STATUS", "JVM_FAIL_REASON"};

	/**
	 * Every panel context and bean gets this one services object, so a wizard variable or product
	 * property set from the command line or by one step is seen by the later steps.
	 */
	private static WizardServices services = new WizardServices();
	private static WizardUI ui = new WizardUI();
	/**
	 * Each panel made by context() belongs to this one frame, whose "next" button decides after
	 * the licence panel whether the install goes on.
	 */
	private static ISFrame frame = new ISFrame();
	private static Properties beanProperties = new Properties();
	/**
	 * Holds the bare words of the command line; context() checks a radio button only when its name
	 * is in this list.
	 */
	private static Vector radios = new Vector();

	public static void main(String[] args) throws Exception
	{
		// Starts at 1 because args[0] is the mode. The value is everything after the first '=', so
		// "A=b=c" gives name A and value "b=c". Examples: "delay=0" is a bean property,
		// "absoluteInstallLocation=/opt/td" a product property, "FOO=bar" the wizard variable FOO,
		// and "radioAccept" a chosen radio.
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			String name = eq == -1 ? args[i] : args[i].substring(0, eq);
			if (eq == -1)
				radios.addElement(name);
			else if (BEAN_PROPERTIES.indexOf(" " + name + " ") != -1)
				beanProperties.setProperty(name, args[i].substring(eq + 1));
			else if (name.equals("absoluteInstallLocation"))
				services.setProductProperty(name, args[i].substring(eq + 1));
			else
				services.getISDatabase().setVariableValue(name, args[i].substring(eq + 1));
		}
		// Any first word other than "uninstall", and an empty command line, runs the install.
		if (args.length > 0 && args[0].equals("uninstall")) {
			new PanelUninstallWelcome().queryExitUninstallWelcome(context("UninstallWelcome", new String[0]));
			print(new String[] {"JVM_UNINSTALLATION_STATUS", "JVM_FAIL_REASON"});
		} else
			install();
		// Every normal return ends with status 0, including an install stopped by the licence or
		// by a panel; an exception leaves main without reaching this line.
		System.exit(0);
	}

	private static void install() throws Exception
	{
		// what an installer has set before these beans run
		System.setProperty("CO_VERSION", "Not Installed");
		System.setProperty("JVM_INSTALLATION_STATUS", "");
		((ProductService)services.getService("productService")).setProductTreeProperty("/product.xml", "uninstallerArchive", new UninstallerArchive("_uninst"));

		// The licence handlers run only for the radio named on the command line; with neither
		// named, only the initializer has set the state of the next button.
		DialogContext licence = context("LicenseBeta", new String[] {"radioAccept", "radioReject"});
		PanelLicenseBeta licensePanel = new PanelLicenseBeta();
		licensePanel.initializeUILicenseBeta(licence);
		if (radios.contains("radioAccept"))
			licensePanel.checkedradioAccept(licence);
		else if (radios.contains("radioReject"))
			licensePanel.checkedradioReject(licence);
		if (!frame.getButton("next").isEnabled()) {
			System.out.println("The licence is not accepted: the installer stops.");
			return;
		}

		DialogContext pmc = context("PMCLinux", new String[0]);
		// The text field is added under this name before either handler runs. Initializer and
		// query-exit each get a new PanelPMCLinux, so the context is the only state they share.
		pmc.getISPanel().addControl("IS_TEXT_PMC", new ISTextField());
		new PanelPMCLinux().initializeUIPMCLinux(pmc);
		new PanelPMCLinux().queryExitPMCLinux(pmc);
		// A veto returns without running the beans or printing the results.
		if (vetoed(pmc))
			return;

		DetectandInstallCO detect = new DetectandInstallCO();
		detect.setServices(services);
		detect.setCOInstalledDir(beanProperties.getProperty("COInstalledDir", ""));
		// The detect and configure beans both fall back to the folder name "tdx", and to an empty
		// installer type.
		detect.setCustomCOFolderName(beanProperties.getProperty("CustomCOFolderName", "tdx"));
		detect.setInstallerType(beanProperties.getProperty("InstallerType", ""));
		detect.execute(new WizardBeanEvent(ui));

		DialogContext select = context("SelectWINEorCO", new String[] {"radioWINE", "radioCO"});
		select.getISPanel().addControl("IS_TEXT_WINE_VERSION", new ISHtmlControl());
		select.getISPanel().addControl("IS_TEXT_WINE_CO_VERSION", new ISHtmlControl());
		new PanelSelectWINEorCO().initializeUISelectWINEorCO(select);
		new PanelSelectWINEorCO().queryExitSelectWINEorCO(select);

		new PanelExistingOrCustomCO().queryExitExistingOrCustomCO(context("ExistingOrCustomCO", new String[] {"radioExistingCO", "radioInstallCO"}));
		// The path panel runs, and can stop the install, only when "radioExistingCO" was named on
		// the command line.
		if (radios.contains("radioExistingCO")) {
			DialogContext path = context("ExistingCOPath", new String[0]);
			new PanelExistingCOPath().queryExitExistingCOPath(path);
			if (vetoed(path))
				return;
		}

		ConfigureCOandInstallTD configure = new ConfigureCOandInstallTD();
		configure.setServices(services);
		configure.setCustomCOFolderName(beanProperties.getProperty("CustomCOFolderName", "tdx"));
		configure.setInstallerType(beanProperties.getProperty("InstallerType", ""));
		// The delay defaults to 10000. A value that is not a whole number makes parseInt throw
		// before the configure bean runs, and the exception leaves main.
		configure.setdelay(Integer.parseInt(beanProperties.getProperty("delay", "10000")));
		configure.execute(new WizardBeanEvent(ui));

		InstallLSetup setup = new InstallLSetup();
		setup.setServices(services);
		setup.execute(new WizardBeanEvent(ui));

		RemoveUnwanted remove = new RemoveUnwanted();
		remove.setServices(services);
		remove.execute(new WizardBeanEvent(ui));

		print(RESULTS);
	}

	/**
	 * Each call makes a fresh panel on the shared frame. For example, ("LicenseBeta",
	 * {"radioAccept", "radioReject"}) with "radioAccept" on the command line gives a checked
	 * radioAccept and an unchecked radioReject.
	 */
	private static DialogContext context(String panelName, String[] radioNames)
	{
		ISPanel panel = new ISPanel(panelName, frame);
		for (int i = 0; i < radioNames.length; i++)
			panel.addControl(radioNames[i], new ISRadioButton(radios.contains(radioNames[i])));
		return new DialogContext(panel, ui, services);
	}

	/**
	 * Returns true when the panel's return value is false, which tells the caller to stop; the
	 * message is printed only in that case.
	 */
	private static boolean vetoed(DialogContext context)
	{
		if (!context.getReturnValue())
			System.out.println("The panel keeps the user: the run ends here.");
		return !context.getReturnValue();
	}

	private static void print(String[] names)
	{
		for (int i = 0; i < names.length; i++)
			System.out.println(names[i] + "=" + System.getProperty(names[i], ""));
	}
}
