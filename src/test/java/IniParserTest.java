/*
 * Checks the INI rules the detect and configure beans rely on: a key matches only the text before
 * '=' exactly as written, a lookup that finds nothing returns "", and setValue replaces a key,
 * adds it to its section or adds the section.
 */
import fixture.HostFixture;
import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The INI rules the configure and detect jobs rest on. */
public class IniParserTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsKeysExactlyAsTheyStand() throws Exception
	{
		// In the Java string, "\\\\" becomes a doubled backslash in the file, and the section name
		// passed to getValue below uses the same doubled form.
		File config = HostFixture.write(tmp.newFile(), "[wine]\n\"System\" = \"c:\\windows\\system\"\n[AppDefaults\\\\iDriver.exe\\\\DllOverrides]\n\"msi\" = \"native\"\n");
		GetIniValueParser parser = new GetIniValueParser(config.getPath());
		// The key must include its trailing blank, and the value keeps its leading blank;
		// "\"System\"" without the blank finds nothing.
		assertEquals(" \"c:\\windows\\system\"", parser.getValue("wine", "\"System\" "));
		assertEquals("", parser.getValue("wine", "\"System\""));
		assertEquals(" \"native\"", parser.getValue("AppDefaults\\\\iDriver.exe\\\\DllOverrides", "\"msi\" "));
		// A key that exists only in another section gives "", as does a section that is not in the
		// file.
		assertEquals("", parser.getValue("wine", "\"msi\" "));
		assertEquals("", parser.getValue("Bottle", "Version"));
	}

	@Test(expected = java.io.IOException.class)
	public void aMissingFileThrows() throws Exception
	{
		// FileReader throws FileNotFoundException, an IOException, for a missing file.
		new GetIniValueParser(new File(tmp.getRoot(), "absent").getPath());
	}

	@Test
	public void updatesReplaceAddToTheSectionOrAddTheSection() throws Exception
	{
		File config = HostFixture.write(tmp.newFile(), "[wine]\n\"System\" = \"c:\\windows\"\n\n[DllOverrides]\n\"ole32\" = \"native\"\n");
		IniFileUpdateParser parser = new IniFileUpdateParser(config.getPath());
		parser.setValue("wine", "\"System\" ", " \"c:\\win\"");
		parser.setValue("wine", "\"Path\" ", " \"c:\\\"");
		parser.setValue("dblxsrv", "dbdir", "/opt/td");
		parser.saveFile();
		// "System" is replaced in place; "Path" goes after the last non-blank line of [wine],
		// before the blank line; and [dblxsrv] with its line is added at the end of the file.
		assertEquals("[wine]\n\"System\" = \"c:\\win\"\n\"Path\" = \"c:\\\"\n\n[DllOverrides]\n\"ole32\" = \"native\"\n[dblxsrv]\ndbdir=/opt/td\n", HostFixture.read(config));
		assertEquals("/opt/td", new GetIniValueParser(config.getPath()).getValue("dblxsrv", "dbdir"));
	}
}
