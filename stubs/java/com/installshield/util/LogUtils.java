// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.util;

public class LogUtils
{
	private static Log log = new Log();

	public static Log getLog()
	{
		return log;
	}
}
