// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.product;

import com.installshield.util.LogUtils;

import java.io.IOException;
import java.util.Vector;

/** Records what a bean registers for the installer build; a class must load to be put. */
public class ProductBuilderSupport
{
	private Vector classes = new Vector();
	private Vector services = new Vector();
	private Vector events = new Vector();

	public void putClass(String name) throws IOException
	{
		try {
			Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new IOException("class not found: " + name);
		}
		classes.addElement(name);
	}

	public void putRequiredService(String name)
	{
		services.addElement(name);
	}

	public void logEvent(Object source, String type, Object message)
	{
		LogUtils.getLog().logEvent(source, type, message);
		events.addElement(type + ": " + message);
	}

	public Vector getClasses()
	{
		return classes;
	}

	public Vector getServices()
	{
		return services;
	}

	public Vector getEvents()
	{
		return events;
	}
}
