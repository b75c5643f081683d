/*
 * Installs and uninstalls an EnvironmentVariableUpdate through the system util service and reads
 * the variable back raw. logEvent is overridden so the tests can count log entries. setUp
 * registers an extra for the current platform id under "platform"; the 2 it gives that extra is
 * the same int the assertions pass to the service.
 */
package com.installshield.product.actions;

import static org.junit.Assert.*;

import com.installshield.wizard.service.system.SystemUtilService;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** Job 13: an environment variable updated on install and reverted on uninstall. */
public class EnvironmentVariableUpdateTest
{
	private Vector logged = new Vector();
	/**
	 * Records each log entry as "type: message" instead of sending it to the host log.
	 */
	private EnvironmentVariableUpdate update = new EnvironmentVariableUpdate() {
		public void logEvent(Object source, String type, Object message)
		{
			logged.addElement(type + ": " + message);
		}
	};
	private SystemUtilService system;

	@Before
	public void setUp() throws Exception
	{
		system = (SystemUtilService)update.getService("systemUtilService");
		// Without an extra for the running platform, install and uninstall change nothing, as the
		// last test shows.
		update.getExtendedProperties().put("platform", new EnvironmentVariableUpdateExtra(system.getPlatformId(), 2));
		update.setVariableName("TD_TEST_PATH");
		update.setVariableValue("/opt/td/bin");
	}

	@Test
	public void anAppendIsRevertedWhileUnmodified() throws Exception
	{
		update.install(null);
		assertEquals("/opt/td/bin", system.getRawEnvironmentVariable("TD_TEST_PATH", 2));
		// Remove option 3 is set before each uninstall whose revert the test checks; here it also
		// covers the second uninstall.
		update.getProductTree().setRemoveOption(3);
		update.uninstall(null);
		assertNull(system.getRawEnvironmentVariable("TD_TEST_PATH", 2));

		update.install(null);
		// A value appended outside the update changes the variable, so uninstall leaves
		// "/opt/td/bin:/usr/local/bin" as it is.
		system.appendEnvironmentVariable("TD_TEST_PATH", "/usr/local/bin", ":", 2);
		update.uninstall(null);
		assertEquals("/opt/td/bin:/usr/local/bin", system.getRawEnvironmentVariable("TD_TEST_PATH", 2));
	}

	@Test
	public void aReplaceIsRestoredToTheValueBeforeInstall() throws Exception
	{
		// Under REPLACE the existing "/usr/bin" is kept as the value before install, and uninstall
		// puts it back.
		system.setEnvironmentVariable("TD_TEST_PATH", "/usr/bin", 2);
		update.setOperation(EnvironmentVariableUpdate.REPLACE);
		update.install(null);
		assertEquals("/opt/td/bin", system.getRawEnvironmentVariable("TD_TEST_PATH", 2));
		assertEquals("/usr/bin", update.getVariableValueBeforeInstall());
		update.getProductTree().setRemoveOption(3);
		update.uninstall(null);
		assertEquals("/usr/bin", system.getRawEnvironmentVariable("TD_TEST_PATH", 2));
	}

	@Test
	public void withoutAnExtraForThePlatformNothingChanges() throws Exception
	{
		// An extra for another platform id only: the variable never appears, and the two calls
		// produce exactly one log entry, which names the variable.
		update.getExtendedProperties().put("platform", new EnvironmentVariableUpdateExtra("other.platform", 2));
		update.install(null);
		update.uninstall(null);
		assertNull(system.getRawEnvironmentVariable("TD_TEST_PATH", 2));
		assertEquals(1, logged.size());
		assertTrue(logged.elementAt(0).toString().contains("EnvironmentVariableUpdate.extraNotFound: TD_TEST_PATH"));
	}
}
