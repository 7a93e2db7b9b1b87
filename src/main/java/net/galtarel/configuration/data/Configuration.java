/*
 * Gson-filled holder for the downloaded configuration; the product-search list is passed through
 * ListUtil.orEmpty before it is returned.
 */
package net.galtarel.configuration.data;

import java.util.List;

import net.galtarel.util.ListUtil;

public class Configuration {
	private String appVersionLink;
	private List<ProductSearch> productSearches;

	public String getAppVersionLink() {
		return appVersionLink;
	}

	public List<ProductSearch> getProductSearches() {
		return ListUtil.orEmpty(productSearches);
	}
}
