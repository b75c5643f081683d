// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.util.jvm;

import java.io.DataOutputStream;
import java.io.IOException;

/** A file carried in a launcher: its name, type and bytes; write() writes calculateSize() bytes. */
public class LauncherEntry
{
	private String name;
	private int type;
	private byte[] data;

	public LauncherEntry(String name, int type, byte[] data)
	{
		this.name = name;
		this.type = type;
		this.data = data;
	}

	protected byte[] getBytes()
	{
		return data;
	}

	public long calculateSize()
	{
		return getBytes().length;
	}

	public int getType()
	{
		return type;
	}

	public String getName()
	{
		return name;
	}

	public boolean isCompressed()
	{
		return false;
	}

	public long getDecompressedFileCount()
	{
		return 0;
	}

	public long calculateTotalDecompressedSize()
	{
		return 0;
	}

	/** Returns the number of bytes written. */
	public int write(DataOutputStream out) throws IOException
	{
		byte[] bytes = getBytes();
		out.write(bytes);
		return bytes.length;
	}
}
