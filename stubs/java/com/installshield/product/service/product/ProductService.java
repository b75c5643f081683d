// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.product.service.product;

import java.util.Hashtable;

/** The product tree's bean properties, as the host registered them. */
public class ProductService
{
	private Hashtable properties = new Hashtable();

	public Object getProductTreeProperty(String beanPath, String property)
	{
		return properties.get(beanPath + "#" + property);
	}

	public void setProductTreeProperty(String beanPath, String property, Object value)
	{
		properties.put(beanPath + "#" + property, value);
	}
}
