// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.product.actions;

import com.installshield.product.ProductException;

import java.util.Properties;

/** The platform part of a desktop icon; the platform extras override its hooks. */
public abstract class DesktopIconExtra
{
	private String folderContext;

	public String getFolderContext()
	{
		return folderContext;
	}

	public void setFolderContext(String folderContext)
	{
		this.folderContext = folderContext;
	}

	protected abstract String getPlatformIdImpl();

	public String getDefaultIconFileExtension()
	{
		return "";
	}

	/** Without a wrapper script the icon runs the target itself. */
	protected String createScriptFile(String workingDir, String target, String args) throws ProductException
	{
		return target;
	}

	public Properties extraProperties()
	{
		return new Properties();
	}
}
