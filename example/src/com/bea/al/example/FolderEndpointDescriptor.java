/*
 * Supplies the folder endpoint's display name and product info, which EndpointTest reads back
 * through the registered endpoint.
 */
package com.bea.al.example;

import com.bea.sync.api.EndpointDescriptor;
import com.bea.sync.model.ProductInfo;

/**
 * The descriptor AbstractSyncEndpoint.register loads by name for the folder endpoint.
 */
public class FolderEndpointDescriptor extends EndpointDescriptor {

	public FolderEndpointDescriptor() {
		super("Composite Folder", new ProductInfo("Composite files", "1.0")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
