/*
 * One product-search entry read from configuration JSON: label, name and URL template, read-only.
 */
package net.galtarel.configuration.data;

public class ProductSearch {
	private String label;
	private String name;
	private String urlTemplate;

	public String getLabel() {
		return label;
	}

	public String getName() {
		return name;
	}

	public String getUrlTemplate() {
		return urlTemplate;
	}
}
