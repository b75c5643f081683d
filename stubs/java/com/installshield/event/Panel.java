// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.event;

public class Panel
{
	private String name;

	public Panel(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
