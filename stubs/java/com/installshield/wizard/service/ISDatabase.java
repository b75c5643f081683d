// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.wizard.service;

import java.util.Hashtable;

/** The wizard variables; an unset one reads as null. */
public class ISDatabase
{
	private Hashtable variables = new Hashtable();

	public String getVariableValue(String name) throws ServiceException
	{
		return (String)variables.get(name);
	}

	public void setVariableValue(String name, String value)
	{
		variables.put(name, value);
	}
}
