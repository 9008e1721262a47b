/*
 * Its endpoint and model methods return null, and NotInstalledEndpoint inherits them.
 */
package com.bea.al.core.tests;

import com.bea.al.core.AbstractSyncEndpoint;
import com.bea.sync.api.MetadataEndpoint;
import com.bea.sync.model.SyncModel;
import com.bea.sync.read.ModelIdentifier;

import java.util.Collection;
import java.util.Properties;

/**
 * A contribution whose descriptor class is no EndpointDescriptor, so its registration throws.
 */
public class BadDescriptorEndpoint extends AbstractSyncEndpoint {

	public String getEndpointClass() {
		// Object loads as a class but is no EndpointDescriptor, so EndpointTest expects
		// "badDescriptor failed to be registered" in the log.
		return Object.class.getName();
	}

	public MetadataEndpoint createEndPoint(Properties properties, String classname) {
		return null;
	}

	public SyncModel newSyncModel(Properties properties, String name, Collection<ModelIdentifier> collection) {
		return null;
	}
}
