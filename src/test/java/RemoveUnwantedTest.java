/*
 * Checks that RemoveUnwanted removes the uninstaller archive folder only when the JVM exits. main
 * runs in a child JVM started by HostFixture.runJava and prints whether the archive jar is still
 * present right after execute. The parent test then checks the folder after that child has exited.
 */
import fixture.HostFixture;
import static org.junit.Assert.*;

import com.installshield.product.actions.UninstallerArchive;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 10: the uninstaller archive folder is removed when the installer's JVM exits. */
public class RemoveUnwantedTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The child JVM: the host registers the archive and runs the bean after the install. */
	public static void main(String[] args) throws Exception
	{
		RemoveUnwanted bean = new RemoveUnwanted();
		// args[0] is the install location, and the archive name "_uninst" is resolved against it.
		bean.getServices().setProductProperty("absoluteInstallLocation", args[0]);
		((ProductService)bean.getService("productService")).setProductTreeProperty("/product.xml", "uninstallerArchive", new UninstallerArchive("_uninst"));
		bean.execute(new WizardBeanEvent(null));
		System.out.println("still there: " + new File(args[0], "_uninst/uninstall.jar").exists());
	}

	@Test
	public void theArchiveFolderIsGoneAfterExit() throws Exception
	{
		HostFixture.write(new File(tmp.getRoot(), "_uninst/uninstall.jar"), "jar");
		HostFixture.write(new File(tmp.getRoot(), "bin/td"), "td");
		String output = HostFixture.runJava(RemoveUnwantedTest.class, new String[] {tmp.getRoot().getPath()});
		// "still there: true" shows that execute does not delete at once; deletion waits for the
		// JVM to exit.
		assertTrue(output, output.endsWith("still there: true\n"));
		assertFalse(new File(tmp.getRoot(), "_uninst").exists());
		// Only the archive folder is removed; other installed files stay.
		assertTrue(new File(tmp.getRoot(), "bin/td").exists());
	}
}
