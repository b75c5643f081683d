// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.product;

public class ProductException extends Exception
{
	public ProductException(int code, String msg)
	{
		super(msg + " (" + code + ")");
	}

	public ProductException(Throwable cause)
	{
		super(cause);
	}
}
