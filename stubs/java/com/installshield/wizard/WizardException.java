// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.wizard;

public class WizardException extends Exception
{
	public WizardException(Throwable cause)
	{
		super(cause);
	}
}
