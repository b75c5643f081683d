import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Reads the values of an INI file such as a Wine bottle config, cxoffice.conf, TDInstaller or
 * sql.ini. A key=value line belongs to the last [section] line above it. The key is the text
 * before the first '=' and the value the rest of the line, both exactly as they stand, so Wine's
 * "System" = "c:\windows" has the key "System" with its trailing blank.
 */
public class GetIniValueParser
{
	/**
	 * The file's lines, as read.
	 */
	protected Vector lines = new Vector();
	protected String sFilePath;

	public GetIniValueParser(String sFilePath) throws IOException
	{
		this.sFilePath = sFilePath;
		// A missing file throws from here, so no parser exists without its lines.
		BufferedReader reader = new BufferedReader(new FileReader(sFilePath));
		try
		{
			String sLine;
			while((sLine = reader.readLine()) != null)
				lines.addElement(sLine);
		}
		finally
		{
			reader.close();
		}
	}

	/**
	 * Returns "" when the section or the key is absent, because the callers test length() and
	 * indexOf before they write.
	 */
	public String getValue(String sSection, String sKey)
	{
		int iLine = findKey(sSection, sKey);
		if(iLine < 0)
			return "";
		String sLine = (String)lines.elementAt(iLine);
		// Only the first '=' splits: for "a = b=c" the value is " b=c", its leading blank kept.
		return sLine.substring(sLine.indexOf('=') + 1);
	}

	/**
	 * The name between the brackets of a [section] line, or null for any other line.
	 */
	protected String getSectionName(String sLine)
	{
		String sTrimmed = sLine.trim();
		// Indented section lines count, since the test is made on the trimmed text.
		if(sTrimmed.startsWith("[") && sTrimmed.endsWith("]"))
			return sTrimmed.substring(1, sTrimmed.length() - 1);
		return null;
	}

	/**
	 * The index of the line holding the key in the section; with no such line, -1 when the section
	 * is absent and otherwise -2 - the index after the section's last non-blank line.
	 */
	protected int findKey(String sSection, String sKey)
	{
		String sCurrent = null;
		int iSectionEnd = -1;
		for(int i = 0; i < lines.size(); i++)
		{
			String sLine = (String)lines.elementAt(i);
			String sName = getSectionName(sLine);
			if(sName != null)
				sCurrent = sName;
			else if(sSection.equals(sCurrent) && sLine.indexOf('=') != -1 && sLine.substring(0, sLine.indexOf('=')).equals(sKey))
				return i;
			// Blank lines do not move the end, so an added key goes above the blank lines that
			// part sections.
			if(sSection.equals(sCurrent) && sLine.trim().length() > 0)
				iSectionEnd = i + 1;
		}
		return iSectionEnd == -1 ? -1 : -2 - iSectionEnd;
	}
}
