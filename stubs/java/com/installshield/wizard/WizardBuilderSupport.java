// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.wizard;

import com.installshield.product.ProductBuilderSupport;

import java.io.IOException;
import java.util.Vector;

public class WizardBuilderSupport extends ProductBuilderSupport
{
	private Vector packages = new Vector();
	private boolean buildCanceled = false;

	public void putPackage(String name) throws IOException
	{
		packages.addElement(name);
	}

	public Vector getPackages()
	{
		return packages;
	}

	public void setBuildCanceled(boolean canceled)
	{
		buildCanceled = canceled;
	}

	public boolean isBuildCanceled()
	{
		return buildCanceled;
	}
}
