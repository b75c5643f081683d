// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.wizard.service;

import com.installshield.product.service.product.ProductService;
import com.installshield.util.LogUtils;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.util.Hashtable;

/**
 * The services object the host hands to every bean: wizard variables, product properties, host
 * values, the named services and the token resolver.
 */
public class WizardServices
{
	private ISDatabase database = new ISDatabase();
	private Hashtable productProperties = new Hashtable();
	private Hashtable values = new Hashtable();
	private Hashtable services = new Hashtable();

	public WizardServices()
	{
		services.put("fileService", new FileService());
		services.put("systemUtilService", new SystemUtilService());
		services.put("productService", new ProductService());
	}

	public ISDatabase getISDatabase()
	{
		return database;
	}

	public Object getValue(String key)
	{
		return values.get(key);
	}

	public void setValue(String key, Object value)
	{
		values.put(key, value);
	}

	public void setProductProperty(String name, String value)
	{
		productProperties.put(name, value);
	}

	public Object getService(String name) throws ServiceException
	{
		Object service = services.get(name);
		if (service == null)
			throw new ServiceException(300, "service not found: " + name);
		return service;
	}

	/**
	 * Replaces $J(name) by the system property, $V(name) by the wizard variable, $P(name) by the
	 * product property and $D(temp) by the temp directory; an unset one gives "".
	 */
	public String resolveString(String text)
	{
		if (text == null)
			return null;
		StringBuffer out = new StringBuffer();
		int from = 0;
		int start;
		while ((start = nextToken(text, from)) != -1) {
			int end = text.indexOf(')', start);
			if (end == -1)
				break;
			out.append(text.substring(from, start));
			String name = text.substring(start + 3, end);
			String value = null;
			switch (text.charAt(start + 1)) {
				case 'J': value = System.getProperty(name); break;
				case 'V': try { value = database.getVariableValue(name); } catch (ServiceException e) { } break;
				case 'P': value = (String)productProperties.get(name); break;
				case 'D': value = name.equals("temp") ? System.getProperty("java.io.tmpdir") : null; break;
			}
			out.append(value == null ? "" : value);
			from = end + 1;
		}
		return out.append(text.substring(from)).toString();
	}

	private int nextToken(String text, int from)
	{
		for (int i = text.indexOf('$', from); i != -1 && i + 2 < text.length(); i = text.indexOf('$', i + 1))
			if ("JVPD".indexOf(text.charAt(i + 1)) != -1 && text.charAt(i + 2) == '(')
				return i;
		return -1;
	}

	public void logEvent(Object source, String type, Object message)
	{
		LogUtils.getLog().logEvent(source, type, message);
	}
}
