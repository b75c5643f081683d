/*
 * Windows-specific desktop icon extra: after construction it defaults a null or blank folder
 * context to $UserPrograms$, and it reports ico as its icon file extension.
 */
package com.installshield.wizard.platform.win32;

import com.installshield.product.actions.DesktopIconExtra;

public class Win32DesktopIconExtra extends DesktopIconExtra
{
	public Win32DesktopIconExtra()
	{
		super();
		// set a default FolderContext, if necessary
		if (getFolderContext() == null || getFolderContext().trim().length() <= 0)
			setFolderContext("$UserPrograms$");
	}

	public String getDefaultIconFileExtension() { return "ico"; }

	protected String getPlatformIdImpl() { return "win32ppk"; }
}
