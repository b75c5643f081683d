// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.util;

/** There are no resource bundles here: the key itself is returned, with any arguments. */
public class LocalizedStringResolver
{
	public static String resolve(String bundle, String key)
	{
		return key;
	}

	public static String resolve(String bundle, String key, String[] args)
	{
		StringBuffer text = new StringBuffer(key);
		for (int i = 0; i < args.length; i++)
			text.append(i == 0 ? ": " : ", ").append(args[i]);
		return text.toString();
	}
}
