// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.util.jvm;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

/**
 * Holds what a launcher is made of: the stub, the file name, the entries (among them the launch
 * script and the instructions); a platform writer writes them out.
 */
public class LauncherWriter
{
	private URL launcherStub;
	private String fileName;
	private Vector entries = new Vector();

	public static long getInputStreamSize(InputStream in) throws IOException
	{
		long size = 0;
		byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n != -1; n = in.read(buffer))
			size += n;
		in.close();
		return size;
	}

	public URL getLauncherStub()
	{
		return launcherStub;
	}

	public void setLauncherStub(URL stub)
	{
		launcherStub = stub;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String name)
	{
		fileName = name;
	}

	public Vector getEntries()
	{
		return entries;
	}

	public void addEntry(LauncherEntry entry)
	{
		entries.addElement(entry);
	}

	public boolean isOuterLauncherWriter()
	{
		return false;
	}

	private LauncherEntry find(Class type)
	{
		for (int i = 0; i < entries.size(); i++)
			if (type.isInstance(entries.elementAt(i)))
				return (LauncherEntry)entries.elementAt(i);
		return null;
	}

	public LaunchScript getLaunchScript()
	{
		return (LaunchScript)find(LaunchScript.class);
	}

	public Instructions getInstructions()
	{
		return (Instructions)find(Instructions.class);
	}

	public void validate() throws IOException
	{
		if (launcherStub == null || fileName == null || getLaunchScript() == null || getInstructions() == null)
			throw new IOException("launcher stub, file name, launch script and instructions are required");
	}

	public void write() throws IOException
	{
	}
}
