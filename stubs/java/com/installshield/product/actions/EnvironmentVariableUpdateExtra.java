// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.product.actions;

/** The platform part of an environment variable update: which platform, which level. */
public class EnvironmentVariableUpdateExtra
{
	private String platformId;
	private int level;

	public EnvironmentVariableUpdateExtra(String platformId, int level)
	{
		this.platformId = platformId;
		this.level = level;
	}

	public String getPlatformId()
	{
		return platformId;
	}

	public int getLevel()
	{
		return level;
	}
}
