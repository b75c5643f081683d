// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.wizard;

/** One entry of an options file template. */
public class OptionsTemplateEntry
{
	private String title;
	private String documentation;
	private String value;

	public OptionsTemplateEntry(String title, String documentation, String value)
	{
		this.title = title;
		this.documentation = documentation;
		this.value = value;
	}

	public String getTitle()
	{
		return title;
	}

	public String getValue()
	{
		return value;
	}
}
