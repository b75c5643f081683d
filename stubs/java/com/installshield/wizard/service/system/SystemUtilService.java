// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.wizard.service.system;

import java.io.File;
import java.util.Hashtable;

/**
 * Environment variables kept in a table per level, seeded from the process environment; folders
 * deleted when the JVM exits; the reboot request recorded.
 */
public class SystemUtilService
{
	private Hashtable levels = new Hashtable();
	private boolean rebootRequired = false;

	public String getPlatformId()
	{
		return System.getProperty("os.name").startsWith("Windows") ? "win32ppk" : "linux.desktop";
	}

	private Hashtable variables(int level)
	{
		Hashtable table = (Hashtable)levels.get(new Integer(level));
		if (table == null) {
			table = new Hashtable(System.getenv());
			levels.put(new Integer(level), table);
		}
		return table;
	}

	public String getRawEnvironmentVariable(String name, int level)
	{
		return (String)variables(level).get(name);
	}

	public void setEnvironmentVariable(String name, String value, int level)
	{
		variables(level).put(name, value);
	}

	public void deleteEnvironmentVariable(String name, int level)
	{
		variables(level).remove(name);
	}

	public void prependEnvironmentVariable(String name, String value, String delim, int level)
	{
		String old = getRawEnvironmentVariable(name, level);
		setEnvironmentVariable(name, old == null || old.length() == 0 ? value : value + delim + old, level);
	}

	public void appendEnvironmentVariable(String name, String value, String delim, int level)
	{
		String old = getRawEnvironmentVariable(name, level);
		setEnvironmentVariable(name, old == null || old.length() == 0 ? value : old + delim + value, level);
	}

	public void unPrependEnvironmentVariable(String name, String value, String delim, int level)
	{
		String old = getRawEnvironmentVariable(name, level);
		if (old == null)
			return;
		if (old.equals(value))
			deleteEnvironmentVariable(name, level);
		else if (old.startsWith(value + delim))
			setEnvironmentVariable(name, old.substring((value + delim).length()), level);
	}

	public void unAppendEnvironmentVariable(String name, String value, String delim, int level)
	{
		String old = getRawEnvironmentVariable(name, level);
		if (old == null)
			return;
		if (old.equals(value))
			deleteEnvironmentVariable(name, level);
		else if (old.endsWith(delim + value))
			setEnvironmentVariable(name, old.substring(0, old.length() - (delim + value).length()), level);
	}

	public void deleteDirectoryOnExit(final String path, final boolean recursive)
	{
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run()
			{
				delete(new File(path), recursive);
			}
		});
	}

	private static void delete(File file, boolean recursive)
	{
		File[] children = file.listFiles();
		if (recursive && children != null)
			for (int i = 0; i < children.length; i++)
				delete(children[i], true);
		file.delete();
	}

	public void setRebootRequired(boolean required)
	{
		rebootRequired = required;
	}

	public boolean isRebootRequired()
	{
		return rebootRequired;
	}
}
