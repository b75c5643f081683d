import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Changes values of an INI file read the way GetIniValueParser reads it, and writes the file
 * back with saveFile.
 */
public class IniFileUpdateParser extends GetIniValueParser
{
	public IniFileUpdateParser(String sFilePath) throws IOException
	{
		super(sFilePath);
	}

	/**
	 * Replaces the key's line in the section with key=value as given. An absent key is added at
	 * the end of its section; an absent section is added with the line at the end of the file.
	 */
	public void setValue(String sSection, String sKey, String sValue)
	{
		// The key is written as given, so a Wine-style key must carry its trailing blank or a
		// second line is added.
		String sLine = sKey + "=" + sValue;
		int iLine = findKey(sSection, sKey);
		if(iLine >= 0)
			lines.setElementAt(sLine, iLine);
		else if(iLine == -1)
		{
			// The new section follows the last line with no blank line before it.
			lines.addElement("[" + sSection + "]");
			lines.addElement(sLine);
		}
		else
			lines.insertElementAt(sLine, -2 - iLine);
	}

	public void saveFile() throws IOException
	{
		PrintWriter writer = new PrintWriter(new FileWriter(sFilePath));
		for(int i = 0; i < lines.size(); i++)
			writer.print(lines.elementAt(i) + "\n");
		writer.close();
		// PrintWriter keeps write errors to itself, so checkError after close is the only sign of
		// them.
		if(writer.checkError())
			throw new IOException("Could not write " + sFilePath);
	}
}
