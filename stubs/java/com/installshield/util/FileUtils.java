// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils
{
	/** Turns either separator into the platform's one. */
	public static String normalizeFileName(String name)
	{
		return name.replace('/', File.separatorChar).replace('\\', File.separatorChar);
	}

	public static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n != -1; n = in.read(buffer))
			out.write(buffer, 0, n);
	}

	public static String createTempFile() throws IOException
	{
		File file = File.createTempFile("install", ".tmp");
		file.deleteOnExit();
		return file.getAbsolutePath();
	}
}
