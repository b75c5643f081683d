// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.util;

/** The host's log: each event is printed. */
public class Log
{
	public void logEvent(Object source, String type, Object message)
	{
		System.out.println("[" + type + "] " + source.getClass().getName() + ": " + message);
	}
}
