// Stand-in for the maker's sync model: the product an endpoint talks to.
package com.bea.sync.model;

public class ProductInfo {

	private final String _name;
	private final String _version;

	public ProductInfo(String name, String version) {
		_name = name;
		_version = version;
	}

	public String getName() {
		return _name;
	}

	public String getVersion() {
		return _version;
	}
}
