/*
 * Checks what the beans' build() methods leave on a builder support object: registered classes,
 * packages and services, reported events and the cancel flag. Wizard beans get a
 * WizardBuilderSupport, product beans a ProductBuilderSupport, and one test makes a class load
 * fail on purpose to see the build cancelled.
 */
import static org.junit.Assert.*;

import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.actions.EnvironmentVariableUpdate;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.common.launcher.AbstractLauncherExtra;
import com.installshield.wizardx.actions.AsciiFileUpdateWizardAction;
import com.installshield.wizardx.ascii.AsciiFileUpdateSupport;
import com.installshield.wizardx.ascii.ModifyFile;
import com.installshield.wizardx.ascii.Update;

import org.junit.Test;

/** Job 1: the beans' build() registers what they need with the builder. */
public class BuildTest
{
	@Test
	public void wizardBeansRegisterTheirClassesAndServices() throws Exception
	{
		WizardBuilderSupport support = new WizardBuilderSupport();
		new DetectandInstallCO().build(support);
		new ConfigureCOandInstallTD().build(support);
		new InstallLSetup().build(support);
		assertTrue(support.getClasses().contains("GetIniValueParser"));
		assertTrue(support.getClasses().contains("IniFileUpdateParser"));
		assertTrue(support.getClasses().contains("InstallLSetup"));
		assertTrue(support.getServices().contains("fileService"));
		assertFalse(support.isBuildCanceled());
	}

	@Test
	public void aClassThatCannotBeLoadedCancelsTheBuild()
	{
		// The subclass renames one class before passing it to the real putClass, so that one
		// registration fails while the others go through.
		WizardBuilderSupport support = new WizardBuilderSupport() {
			public void putClass(String name) throws java.io.IOException
			{
				super.putClass(name.equals("IniFileUpdateParser") ? "NoSuchParser" : name);
			}
		};
		new DetectandInstallCO().build(support);
		assertTrue(support.isBuildCanceled());
		assertTrue(support.getEvents().contains("err: GetIniValueParser class could not be found"));
	}

	@Test
	public void asciiUpdateWarnsAndVerifiesEachUpdate()
	{
		// A one-element array lets the anonymous Update below count its calls, since a local
		// variable used in an inner class must be final.
		final int[] verified = new int[1];
		AsciiFileUpdateWizardAction action = new AsciiFileUpdateWizardAction();
		WizardBuilderSupport support = new WizardBuilderSupport();
		// With no file and no actions, this first build is expected to report exactly two events.
		action.build(support);
		assertEquals(2, support.getEvents().size());
		assertTrue(support.getPackages().contains("com.installshield.wizardx.ascii"));

		action.setAsciiFile("/etc/profile");
		action.addAction(new Update() {
			public void verify(AsciiFileUpdateSupport s) { verified[0]++; }
			public boolean execute(ModifyFile file) { return false; }
		});
		// After a file is set and one update is added, a fresh support gets no events, and verify
		// is called exactly once per update.
		support = new WizardBuilderSupport();
		action.build(support);
		assertEquals(0, support.getEvents().size());
		assertEquals(1, verified[0]);
		assertTrue(support.getServices().contains("systemUtilService"));
	}

	@Test
	public void productBeansRegisterTheirClassesAndServices()
	{
		ProductBuilderSupport support = new ProductBuilderSupport();
		new RemoveUnwanted().build(support);
		EnvironmentVariableUpdate update = new EnvironmentVariableUpdate();
		update.build(support);
		// The launcher class is abstract, so an empty anonymous subclass is built to call its
		// build().
		new AbstractLauncherExtra() {}.build(support);
		assertTrue(support.getServices().contains("productService"));
		assertTrue(support.getClasses().contains("com.installshield.product.actions.EnvironmentVariableUpdateExtra"));
		assertTrue(support.getClasses().contains("com.installshield.wizard.platform.common.distribution.ShellScriptLauncherWriter"));
		// Of the three builds, only one event is expected: a warning starting "wrn: No platform
		// specific".
		assertEquals(1, support.getEvents().size());
		assertTrue(support.getEvents().elementAt(0).toString().startsWith("wrn: No platform specific"));
	}
}
