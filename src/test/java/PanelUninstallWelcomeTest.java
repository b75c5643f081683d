/*
 * Runs the uninstall welcome handler on its own thread, because it waits on modal confirm dialogs.
 * The test thread finds each dialog as it shows and sets its answer through the dialog's
 * JOptionPane. Each test then checks the uninstall status properties, which folders and scripts
 * are gone, and the registry helper's log. Every test uses its own folder name and install
 * location, set in setUp as a wizard variable and a product property.
 */
import fixture.HostFixture;
import static org.junit.Assert.*;

import com.installshield.event.ui.DialogContext;
import com.installshield.guptatd2005jvm.event.dialog.swing.PanelUninstallWelcome;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.wizard.service.WizardServices;

import java.awt.Window;
import java.io.File;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 11: the uninstall welcome panel, its confirm dialogs answered on screen. */
public class PanelUninstallWelcomeTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private WizardServices services = new WizardServices();
	private DialogContext context = new DialogContext(new ISPanel("UninstallWelcome", new ISFrame()), null, services);
	private String folderName = "tdx-test-" + System.nanoTime();
	private File location;
	private Vector answered = new Vector();

	@Before
	public void setUp() throws Exception
	{
		HostFixture.clearProperties(new String[] {"JVM_UNINSTALLATION_STATUS", "JVM_FAIL_REASON"});
		services.getISDatabase().setVariableValue("CUSTOM_CO_FOLDERNAME", folderName);
		location = tmp.newFolder("opt", "td");
		services.setProductProperty("absoluteInstallLocation", location.getPath());
	}

	/** Runs the handler and answers each confirm dialog, in order, as the user would. */
	private void queryExitAnswering(int[] answers) throws Exception
	{
		// The handler blocks while a dialog is open, so it must run off the test thread that
		// answers.
		Thread handler = new Thread() {
			public void run()
			{
				new PanelUninstallWelcome().queryExitUninstallWelcome(context);
			}
		};
		handler.start();
		for (int i = 0; i < answers.length; i++) {
			// Answers are given in order; each one goes to the next showing dialog that has not
			// been answered yet.
			final JOptionPane pane = showingOptionPane(i);
			final Integer answer = new Integer(answers[i]);
			// the dialog resets the pane's value once it is shown: answer after that event
			SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
			// Setting the pane's value on the event thread closes a dialog built around a
			// JOptionPane and returns that value to the waiting handler.
			SwingUtilities.invokeAndWait(new Runnable() { public void run() { pane.setValue(answer); } });
		}
		handler.join(30000);
		// The handler is still alive only if it hangs or waits on a dialog that got no answer.
		assertFalse(handler.isAlive());
	}

	private JOptionPane showingOptionPane(int index) throws Exception
	{
		// Polls every 50 ms for up to 20 seconds. Dialogs already answered are skipped, since one
		// may still be showing while it closes.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			Window[] windows = Window.getWindows();
			for (int i = 0; i < windows.length; i++)
				if (windows[i] instanceof JDialog && windows[i].isShowing() && !answered.contains(windows[i])) {
					answered.addElement(windows[i]);
					// A JOptionPane dialog holds the pane as the first component of its content
					// pane.
					return (JOptionPane)((JDialog)windows[i]).getContentPane().getComponent(0);
				}
		}
		throw new AssertionError("no confirm dialog " + index + " showed");
	}

	@Test
	public void yesRemovesTheWineFoldersAndTheProfileScripts() throws Exception
	{
		String home = System.getProperty("user.home");
		// The handler is expected to remove the wine folder under /opt when the tests run as root,
		// and under the home folder otherwise.
		File wine = new File(System.getProperty("user.name").equals("root") ? "/opt" : home, folderName);
		File dotWine = new File(home, "." + folderName);
		HostFixture.write(new File(wine, "bin/wine"), "");
		dotWine.mkdirs();
		File log = new File(tmp.getRoot(), "run.log");
		HostFixture.write(new File(location, "_uninstall/tdregupdate.exe"), "printf '%s\\n' \"tdregupdate.exe $*\" >> " + log + "\n");
		HostFixture.write(new File(location, "set-profile-deploy.sh"), "");
		HostFixture.write(new File(location, "set-etcprofile-deploy.sh"), "");

		// Two YES answers, one for each confirm dialog the handler shows.
		queryExitAnswering(new int[] {JOptionPane.YES_OPTION, JOptionPane.YES_OPTION});

		assertEquals("success", System.getProperty("JVM_UNINSTALLATION_STATUS"));
		assertFalse(wine.exists());
		assertFalse(dotWine.exists());
		// Uninstall calls the helper with /d and the same z: path form the deploy install adds
		// with /i.
		assertEquals("tdregupdate.exe /d HKEY_CURRENT_USER\\Environment\\PATH z:" + location.getPath().replace('/', '\\') + " ;\n", HostFixture.read(log));
		assertFalse(new File(location, "set-profile-deploy.sh").exists());
		assertFalse(new File(location, "set-etcprofile-deploy.sh").exists());
	}

	@Test
	public void noKeepsEverythingAndFails() throws Exception
	{
		HostFixture.write(new File(location, "set-profile-deploy.sh"), "");
		// A single NO is answered, so only one dialog is expected, and the profile script must
		// remain.
		queryExitAnswering(new int[] {JOptionPane.NO_OPTION});
		assertEquals("fail", System.getProperty("JVM_UNINSTALLATION_STATUS"));
		assertEquals("User Selected NO for uninstallation", System.getProperty("JVM_FAIL_REASON"));
		assertTrue(new File(location, "set-profile-deploy.sh").exists());
	}

	@Test
	public void aRegistryHelperWritingMuchToItsErrorStreamIsWaitedFor() throws Exception
	{
		File log = new File(tmp.getRoot(), "run.log");
		// The helper fills its error pipe before writing "done", so the log shows that it ran to
		// its end and was waited for.
		HostFixture.write(new File(location, "_uninstall/tdregupdate.exe"), "head -c 1000000 /dev/zero | tr '\\0' x >&2\necho done > " + log + "\n");
		queryExitAnswering(new int[] {JOptionPane.YES_OPTION});
		assertEquals("success", System.getProperty("JVM_UNINSTALLATION_STATUS"));
		assertEquals("done\n", HostFixture.read(log));
	}
}
