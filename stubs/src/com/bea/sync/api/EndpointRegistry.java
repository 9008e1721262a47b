// Stand-in for the maker's sync API: the registry of endpoint descriptors and sync types.
package com.bea.sync.api;

import java.util.ArrayList;
import java.util.List;

import org.osoa.xmlns.sca.x10.Composite;

public class EndpointRegistry {

	private final List<EndpointDescriptor> _endpoints = new ArrayList<EndpointDescriptor>();
	private final ModelTypeManager _typeManager;

	private EndpointRegistry(ModelTypeManager typeManager) {
		_typeManager = typeManager;
	}

	public synchronized void registerEndpoint(EndpointDescriptor descriptor) {
		_endpoints.add(descriptor);
	}

	public ModelTypeManager getTypeManager() {
		return _typeManager;
	}

	public static class Factory {

		/**
		 * A registry whose sync types are the SCA composites.
		 */
		public static EndpointRegistry newDefaultInstance() {
			return new EndpointRegistry(new ModelTypeManager(Composite.type));
		}
	}
}
