// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.wizard.service.jvm;

/** Base of the platform JVM services; the verify class path is the one the host was given. */
public class PureJavaJVMServiceImpl
{
	private String verifyClasspath = "";

	protected void initialized()
	{
	}

	public String getVerifyClasspath()
	{
		return verifyClasspath;
	}

	public void setVerifyClasspath(String classpath)
	{
		verifyClasspath = classpath;
	}
}
