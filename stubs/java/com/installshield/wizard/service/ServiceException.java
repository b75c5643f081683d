// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.wizard.service;

public class ServiceException extends Exception
{
	public ServiceException(int code, String msg)
	{
		super(msg + " (" + code + ")");
	}
}
