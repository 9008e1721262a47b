/*
 * Base class for sync endpoint adapters. It holds the id and facet values that the manager fills
 * in and registers a descriptor created by reflection. Its defaults claim no project or file and
 * report the endpoint as installed. Subclasses still supply getEndpointClass, createEndPoint and
 * the property-based newSyncModel.
 */
package com.bea.al.core;

import com.bea.al.core.event.SCAModelEvent;
import com.bea.al.core.util.AlerEndpointConstants;
import com.bea.sync.api.EndpointDescriptor;
import com.bea.sync.model.ProductInfo;
import com.bea.sync.model.SyncModel;
import com.bea.workshop.common.util.logging.LoggingService;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

public abstract class AbstractSyncEndpoint implements ISyncEndPoint {

	/**
	 * Null until register succeeds; getDisplayName and getProductInfo return null until then.
	 */
	protected EndpointDescriptor _endpointDescriptor = null;
	private String _endpointId;
	private String _facetId;
	private String _facetVersion;
	
	
	/**
	 * Does nothing once a descriptor is held. A logged reflection failure leaves the field null,
	 * so the next call tries again. The named class needs a public no-argument constructor.
	 */
	public void register() {
		if (_endpointDescriptor == null) {
			try {
				Object ep = Class.forName(getEndpointClass()).newInstance();
				// The assert is checked only when assertions are enabled; otherwise a wrong type
				// fails at the cast with a ClassCastException, which none of the handlers below
				// catch.
				assert ep instanceof EndpointDescriptor;
				_endpointDescriptor = (EndpointDescriptor) ep;
				AlerEndpointConstants.SyncEndpointRegistry.registerEndpoint(_endpointDescriptor);
			} catch (IllegalAccessException e) {
				LoggingService.logException(AlCorePlugin.getDefault(), e);
			} catch (ClassNotFoundException e) {
				LoggingService.logException(AlCorePlugin.getDefault(), e);
			} catch (InstantiationException e) {
				LoggingService.logException(AlCorePlugin.getDefault(), e);
			}
		}
	}

	public SyncModel newSyncModel(IProject project)
			throws CoreException {
		// With assertions enabled this throws AssertionError; without them the caller gets null.
		assert false;
		return null;
	}

	public boolean supportsProject(IProject project) {
		return false;
	}

	public boolean supportsProject() {
		return false;
	}

	public String getEndpointId() {
		return _endpointId;
	}

	public String getFacetId() {
		return _facetId;
	}

	public void setEndpointId(String endpointId) {
		_endpointId = endpointId;
	}

	public void setFacetId(String facetId) {
		_facetId = facetId;
	}

	public void setFacetVersion(String facetVersion) {
		_facetVersion = facetVersion;
	}

	public String getFacetVersion() {
		return _facetVersion;
	}

	/**
	 * Defaults to true, so the manager registers and lists every endpoint that does not override
	 * this.
	 */
	public boolean isInstalled() {
		return true;
	}

	public String getDisplayName() {
		if (_endpointDescriptor == null) {
			return null;
		}
		return _endpointDescriptor.getDisplayName();
	}

	public ProductInfo getProductInfo() {
		if (_endpointDescriptor == null) {
			return null;
		}
		return _endpointDescriptor.getProductInfo();
	}

    public boolean supportsIFile(IFile file) {
        return false;
    }

    public SyncModel newSyncModel(IFile file) {
        return null;
    }

    public void modelChanged(SCAModelEvent event) {
    }
}
