// Stand-in for the maker's sync API: what an endpoint says of itself.
package com.bea.sync.api;

import com.bea.sync.model.ProductInfo;

public abstract class EndpointDescriptor {

	private final String _displayName;
	private final ProductInfo _productInfo;

	protected EndpointDescriptor(String displayName, ProductInfo productInfo) {
		_displayName = displayName;
		_productInfo = productInfo;
	}

	public String getDisplayName() {
		return _displayName;
	}

	public ProductInfo getProductInfo() {
		return _productInfo;
	}
}
