/*
 * Contract that each contributed sync adapter implements. The manager sets its id and facet values
 * from extension attributes and registers it when isInstalled holds. It then matches the adapter
 * to projects by facet or by supportsProject and forwards model events to it.
 */
package com.bea.al.core;

import com.bea.al.core.event.SCAModelEvent;
import com.bea.sync.api.MetadataEndpoint;
import com.bea.sync.model.SyncModel;
import com.bea.sync.read.ModelIdentifier;

import java.util.Collection;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

public interface ISyncEndPoint {

	MetadataEndpoint createEndPoint(Properties properties, String classname)
			throws CoreException;

	SyncModel newSyncModel(Properties properties,
			String name, Collection<ModelIdentifier> collection)
			throws CoreException;

	SyncModel newSyncModel(IProject project) throws CoreException;

	boolean supportsProject(IProject project);

	boolean supportsProject();

	void register();

	/**
	 * Fully qualified class name that the base class instantiates reflectively during register.
	 */
	String getEndpointClass();

	void setFacetId(String facetId);

	String getFacetId();

	void setFacetVersion(String facetVersion);

	String getFacetVersion();

	void setEndpointId(String endpointId);

	String getEndpointId();

	boolean isInstalled();

    boolean supportsIFile(IFile file);

    SyncModel newSyncModel(IFile file);
    
    /**
     * Called on the display thread by the manager's event dispatch, for projects that resolve to
     * this endpoint.
     */
    void modelChanged(SCAModelEvent event);

}
