// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.product;

public interface ProductBuilder
{
	void build(ProductBuilderSupport support);
}
