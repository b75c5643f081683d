import fixture.HostFixture;
import static org.junit.Assert.*;

import com.installshield.wizard.WizardBeanEvent;

import org.junit.Test;

/** Job 9: the native setup library found on the class path is loaded and called. */
public class InstallLSetupTest
{
	/** The child JVM: the host runs the bean with the install dir set by an earlier step. */
	public static void main(String[] args)
	{
		// This runs in a child JVM, so the library loads afresh and its printing is captured as
		// that process's output.
		System.setProperty("INSTALLDIR_LINUX_WITHSPACE", args[0]);
		new InstallLSetup().execute(new WizardBeanEvent(null));
		System.out.println("returned");
	}

	@Test
	public void theLibraryIsCalledWithTheProductAndTheInstallDir() throws Exception
	{
		String output = HostFixture.runJava(InstallLSetupTest.class, new String[] {"/opt/my td"});
		// Only the first line varies, and it is checked only for a value. The rest must match
		// exactly, the blank in the path included.
		assertTrue(output, output.matches("productName=[^\n]+\n[\\s\\S]*"));
		assertEquals("productCode=8AAE6026D2E0D5D9881F4DDFFBD76F36\nabandon=1\nmediaPath=/opt/my td\nreturned\n", output.substring(output.indexOf('\n') + 1));
	}
}
