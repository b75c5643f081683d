/*
 * Runs AsciiFileUpdateWizardAction on temporary files with Update objects built here, and checks
 * the resulting text, the backup file and the reboot flag. The action calls the updates in the
 * order they were added, each on the text the previous one left. The setVariable and onLinesWith
 * helpers drive ModifyFile the way a configured update would.
 */
package com.installshield.wizardx.actions;

import fixture.HostFixture;
import static org.junit.Assert.*;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.system.SystemUtilService;
import com.installshield.wizardx.ascii.AsciiFileUpdateSupport;
import com.installshield.wizardx.ascii.ModifyFile;
import com.installshield.wizardx.ascii.Update;

import java.io.File;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job 12: an ASCII file updated through ModifyFile by the Update objects the host hands in. */
public class AsciiFileUpdateWizardActionTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private AsciiFileUpdateWizardAction action = new AsciiFileUpdateWizardAction();

	/** Sets a variable as a configured update would. */
	private static Update setVariable(final String name, final String value, final int location)
	{
		return new Update() {
			public void verify(AsciiFileUpdateSupport support) { }
			public boolean execute(ModifyFile file)
			{
				file.setLocation(location);
				return file.setVariable(name, value, "");
			}
		};
	}

	/** Adds lines after, or deletes, the lines found by a search. */
	private static Update onLinesWith(final String token, final String[] newLines)
	{
		return new Update() {
			public void verify(AsciiFileUpdateSupport support) { }
			public boolean execute(ModifyFile file)
			{
				Vector match = new Vector();
				match.addElement(token);
				file.setMatch(match);
				file.setOccurrenceFrequency(ModifyFile.EVERY);
				file.setReturnPosition(ModifyFile.END_LINE);
				file.searchMultipleStrings();
				if (newLines == null)
					file.deleteLine();
				else
					file.addLine(newLines);
				return file.areMatches();
			}
		};
	}

	@Test
	public void anExistingFileIsUpdatedAndBackedUp() throws Exception
	{
		// "# PATH=/old" is a comment under the "#" comment chars, so only the live PATH line is
		// changed.
		File profile = HostFixture.write(new File(tmp.getRoot(), "profile.sh"), "# PATH=/old\nPATH=/usr/bin\nexport PATH\nalias ll=ls\n");
		System.setProperty("td.test.dir", tmp.getRoot().getPath());
		// $J(td.test.dir) is resolved from the system property set just above.
		action.setAsciiFile("$J(td.test.dir)/profile.sh");
		action.setCommentChars("#");
		action.setRebootRequired(true);
		// Appending ":/opt/td/bin:" gives "/usr/bin:/opt/td/bin" below, without doubled or
		// trailing colons.
		action.addAction(setVariable("PATH", ":/opt/td/bin:", ModifyFile.APPEND));
		// A new variable is added at the end of the file, with the spaces around its value
		// dropped.
		action.addAction(setVariable("TDHOME", " /opt/td ", ModifyFile.APPEND));
		action.addAction(onLinesWith("export", new String[] {"export TDHOME"}));
		action.addAction(onLinesWith("alias", null));
		action.execute(new WizardBeanEvent(null));

		assertEquals("# PATH=/old\nPATH=/usr/bin:/opt/td/bin\nexport PATH\nexport TDHOME\nTDHOME=/opt/td\n", HostFixture.read(profile));
		// The backup takes the base name with .000 and keeps the text as it was before any update.
		assertEquals("# PATH=/old\nPATH=/usr/bin\nexport PATH\nalias ll=ls\n", HostFixture.read(new File(tmp.getRoot(), "profile.000")));
		// setRebootRequired(true) shows up as the reboot flag on the system util service.
		assertTrue(((SystemUtilService)action.getService("systemUtilService")).isRebootRequired());
	}

	@Test
	public void aMissingFileIsCreatedWithoutBackup() throws Exception
	{
		File profile = new File(tmp.getRoot(), "td.conf");
		action.setAsciiFile(profile.getPath());
		// The file does not exist yet: REPLACE writes the TDHOME line, and the next update adds
		// TDBIN after it.
		action.addAction(setVariable("TDHOME", "/opt/td", ModifyFile.REPLACE));
		action.addAction(onLinesWith("TDHOME", new String[] {"TDBIN=/opt/td/bin"}));
		action.execute(new WizardBeanEvent(null));

		assertEquals("TDHOME=/opt/td\nTDBIN=/opt/td/bin\n", HostFixture.read(profile));
		// The temporary folder holds only td.conf, so no backup was made for a file that did not
		// exist.
		assertEquals(1, tmp.getRoot().list().length);
		// Without setRebootRequired the flag stays false.
		assertFalse(((SystemUtilService)action.getService("systemUtilService")).isRebootRequired());
	}

	@Test
	public void aTokenTwiceOnALineDeletesThatLineOnceAndReplacedTextKeepsTheLineOrder() throws Exception
	{
		// "alias" appears twice on the first line, yet that line is deleted only once, and "keep"
		// survives.
		File conf = HostFixture.write(new File(tmp.getRoot(), "td.conf"), "alias ll=alias ls\nkeep\nabc\n");
		action.setAsciiFile(conf.getPath());
		action.addAction(onLinesWith("alias", null));
		action.addAction(new Update() {
			public void verify(AsciiFileUpdateSupport support) { }
			public boolean execute(ModifyFile file)
			{
				Vector match = new Vector();
				match.addElement("b");
				file.setMatch(match);
				// The position is set to the beginning of the token, so replacing "b" in "abc"
				// with three lines gives "aX", "Y" and "Zc".
				file.setReturnPosition(ModifyFile.BEG_TOKEN);
				file.searchMultipleStrings();
				return file.replaceText("b", new String[] {"X", "Y", "Z"});
			}
		});
		action.execute(new WizardBeanEvent(null));
		assertEquals("keep\naX\nY\nZc\n", HostFixture.read(conf));
	}
}
