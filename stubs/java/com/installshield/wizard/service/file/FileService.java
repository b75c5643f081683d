// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.wizard.service.file;

import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Vector;

/** File work for the beans, done with java.io. */
public class FileService
{
	public String normalizeFileName(String name)
	{
		return FileUtils.normalizeFileName(name);
	}

	public String getName(String path)
	{
		return new File(path).getName();
	}

	public String getParent(String path)
	{
		return new File(path).getParent();
	}

	public String createFileName(String dir, String name)
	{
		return new File(dir, name).getPath();
	}

	public String getPathSeparator() throws ServiceException
	{
		return File.pathSeparator;
	}

	public boolean fileExists(String path) throws ServiceException
	{
		return new File(path).exists();
	}

	public void copyFile(String source, String destination, boolean overwrite) throws ServiceException
	{
		if (!overwrite && new File(destination).exists())
			return;
		try {
			FileInputStream in = new FileInputStream(source);
			FileOutputStream out = new FileOutputStream(destination);
			FileUtils.copy(in, out);
			in.close();
			out.close();
		} catch (IOException e) {
			throw new ServiceException(302, e.toString());
		}
	}

	public String[] readAsciiFile(String path) throws ServiceException
	{
		return readAsciiFile(path, System.getProperty("file.encoding"));
	}

	public String[] readAsciiFile(String path, String encoding) throws ServiceException
	{
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), encoding));
			Vector lines = new Vector();
			for (String line = reader.readLine(); line != null; line = reader.readLine())
				lines.addElement(line);
			reader.close();
			String[] result = new String[lines.size()];
			lines.copyInto(result);
			return result;
		} catch (IOException e) {
			throw new ServiceException(302, e.toString());
		}
	}

	public void createAsciiFile(String path, String[] lines) throws ServiceException
	{
		createAsciiFile(path, lines, System.getProperty("file.encoding"));
	}

	public void createAsciiFile(String path, String[] lines, String encoding) throws ServiceException
	{
		try {
			PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(path), encoding));
			for (int i = 0; i < lines.length; i++)
				writer.print(lines[i] + "\n");
			writer.close();
		} catch (IOException e) {
			throw new ServiceException(302, e.toString());
		}
	}
}
