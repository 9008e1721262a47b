// Stand-in for the maker's fixed repository endpoint descriptor.
package com.bea.sync.plugin.aler30;

import com.bea.sync.api.EndpointDescriptor;
import com.bea.sync.model.ProductInfo;

public class ALER30EndpointDescriptor extends EndpointDescriptor {

	public ALER30EndpointDescriptor() {
		super("ALER 3.0", new ProductInfo("ALER", "3.0")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
