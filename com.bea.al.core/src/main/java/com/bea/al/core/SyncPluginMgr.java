/*
 * Reads every contribution to the adapter extension point into one lazily built singleton list.
 * For each contribution it loads the endpoint class from the contributing bundle and copies the id
 * and facet attributes onto the instance. The static queries walk that shared list, mostly
 * skipping endpoints that are not installed. A project is mapped to an endpoint through its
 * facets. Model events are handed to the matching endpoints on the display thread, or else the
 * whole model is published again.
 */
package com.bea.al.core;

import com.bea.al.core.config.SCAConfigUtil;
import com.bea.al.core.event.SCAModelEvent;
import com.bea.al.core.model.ISCAReference;
import com.bea.al.core.util.Publisher;
import com.bea.al.core.wizard.CandidateSelectionPage;
import com.bea.sync.model.NamingConflictException;
import com.bea.sync.model.SyncModel;
import com.bea.workshop.common.util.logging.LoggingService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Display;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.osgi.framework.Bundle;

/**
 * Manages the sync endpoint adapters contributed through the extension point.
 * 
 */
public class SyncPluginMgr {

	/**
	 * Extension point whose configuration elements supply the id, name, facetId, facetVersion,
	 * class and wizardPageClass attributes.
	 */
	public static final String ENDPOINT_EXT_ID = "com.bea.al.core.samAdapter";
	private static final String ID_ATTR = "id";
	private static final String NAME_ATTR = "name";
	private static final String FACET_ATTR = "facetId";
	private static final String FACET_VERSION_ATTR = "facetVersion";
	private static final String WIZARD_PAGE_CLASS_ATTR = "wizardPageClass";

	/**
	 * The list of contributed sync endpoint extensions
	 */
	private List<SyncPluginInfo> _syncPluginList = null;

	/*
	 * The single SyncPluginMgr instance, which creates, maintains and tracks
	 * the extensions pointing to adapters of the Synchronisation Server.
	 */

	private static SyncPluginMgr _instance;

	/**
	 * Each contribution is built on its own. Any Throwable, such as a missing class or a failed
	 * cast, is logged with the contribution's name and that entry is skipped, so the rest still
	 * load.
	 */
	private SyncPluginMgr() {
		if (_syncPluginList == null) {
			_syncPluginList = new ArrayList<SyncPluginInfo>();
			IConfigurationElement[] elements = Platform.getExtensionRegistry()
					.getConfigurationElementsFor(ENDPOINT_EXT_ID);
			if (null != elements) {
				for (IConfigurationElement ce : elements) {
					try {
						SyncPluginInfo spi = new SyncPluginInfo(ce);
						_syncPluginList.add(spi);
					} catch (Throwable t) {
						String name = ce.getAttribute(NAME_ATTR);
						LoggingService.logException(AlCorePlugin.getDefault(),
								t, name + " initialization failed.");
					}
				}
			}
		}
	}

	/**
	 * The first call from any static method triggers the extension scan. The lock keeps two
	 * threads from scanning at once.
	 */
	private static synchronized SyncPluginMgr instance() {
		if (_instance == null) {
			_instance = new SyncPluginMgr();
		}
		return _instance;
	}

	/**
	 * Pairs one configuration element with its endpoint instance, which is created eagerly, and
	 * with a wizard page, which is created on demand.
	 */
	private static class SyncPluginInfo {

		private final IConfigurationElement _configElement;
		private final String _endpointId;
		private final String _name;
		private ISyncEndPoint _pluginEndpoint;
		private CandidateSelectionPage _candidatePage;
		private final String _facetId;
		private final String _facetVersion;

		private SyncPluginInfo(IConfigurationElement config)
				throws ClassNotFoundException, InstantiationException,
				IllegalAccessException
        {
			assert config != null;

			_configElement = config;
			_endpointId = _configElement.getAttribute(ID_ATTR);
			_name = _configElement.getAttribute(NAME_ATTR);
			_facetId = _configElement.getAttribute(FACET_ATTR);
			_facetVersion = _configElement.getAttribute(FACET_VERSION_ATTR);
			assert _endpointId != null;
			String className = _configElement.getAttribute("class");
			// The namespace identifier is the contributing bundle's name, so the class resolves
			// through that bundle's class loader rather than this plugin's.
			Bundle bundle = Platform.getBundle(config
					.getNamespaceIdentifier());
			Class<?> clazz = bundle.loadClass(className);
			// A class that is not an ISyncEndPoint fails here with ClassCastException, which the
			// constructor's Throwable handler logs.
			_pluginEndpoint = (ISyncEndPoint) clazz
					.newInstance();
			// The ids are pushed before any register call, so endpoints can read them while
			// registering.
			_pluginEndpoint.setEndpointId(_endpointId);
			_pluginEndpoint.setFacetId(_facetId);
			_pluginEndpoint.setFacetVersion(_facetVersion);

		}

		private ISyncEndPoint getPluginEndpoint() {
			return _pluginEndpoint;
		}

		/**
		 * On a CoreException the page stays null and null is returned, so the next call tries to
		 * create it again.
		 */
		private CandidateSelectionPage getCandidatePage() {
			if (_candidatePage == null) {
				try {
					_candidatePage = (CandidateSelectionPage) _configElement
							.createExecutableExtension(WIZARD_PAGE_CLASS_ATTR);
					_candidatePage.setSyncEndpointId(_endpointId);
				} catch (CoreException e) {
					LoggingService.logException(AlCorePlugin.getDefault(), e);
				}
			}
			return _candidatePage;
		}
	}

	/**
	 * Registers all installed endpoints.
	 */
	public static void registerEndpoints() {
		final List<SyncPluginInfo> pluginList = instance()._syncPluginList;

		final List<SyncPluginInfo> errorList = new ArrayList<SyncPluginInfo>();

		// Endpoints that are not installed are neither registered nor removed; they stay in the
		// list.
		for (final SyncPluginInfo spi : pluginList) {
			if (spi._pluginEndpoint.isInstalled()) {
				try {
					spi.getPluginEndpoint().register();
				} catch (Throwable t) {
					LoggingService.logException(AlCorePlugin.getDefault(),
							t, spi._name + " failed to be registered");
					errorList.add(spi);
				}
			}
		}
		// Make sure that all endpoints that failed to register are removed.
		for (final SyncPluginInfo errorInfo : errorList) {
			instance()._syncPluginList.remove(errorInfo);
		}

	}

	public static ISyncEndPoint getSyncEndPoint(String endpointId) {
		final List<SyncPluginInfo> pluginList = instance()._syncPluginList;

		if (endpointId == null) {
			return null;
		}

		for (final SyncPluginInfo spi : pluginList) {
			// Only the first entry with this id counts. If it is not installed the result is null,
			// even when a later entry has the same id.
			if (endpointId.equals(spi._endpointId)) {
				return spi._pluginEndpoint.isInstalled() ? spi
						.getPluginEndpoint() : null;
			}
		}
		return null;
	}

	/**
	 * The plugin list is the outer loop, so list order decides the winner: for ids {"a","b"}, an
	 * endpoint listed first for "b" wins over a later one for "a". Facet versions are ignored, and
	 * a null element in facetIds throws NullPointerException.
	 */
	public static ISyncEndPoint getEndPointForFacetedProject(String[] facetIds) {
		final List<SyncPluginInfo> pluginList = instance()._syncPluginList;

		if (facetIds == null) {
			return null;
		}

		for (final SyncPluginInfo spi : pluginList) {
			for (final String facetId : facetIds) {
				if (facetId.equals(spi._facetId)) {
					return spi._pluginEndpoint.isInstalled() ? spi
							.getPluginEndpoint() : null;
				}
			}

		}
		return null;
	}

	/**
	 * Returns names, not ids, and a duplicate name appears once per entry.
	 */
	public static String[] getKnownSyncEndpoints() {
		final List<SyncPluginInfo> pluginList = instance()._syncPluginList;
		final List<String> list = new ArrayList<String>();

		for (final SyncPluginInfo spi : pluginList) {
			if (spi._pluginEndpoint.isInstalled()) {
				list.add(spi._name);
			}
		}
		return list.toArray(new String[0]);
	}

	public static String[] getEndpointsForSAMProject() {
		final List<SyncPluginInfo> pluginList = instance()._syncPluginList;
		final List<String> list = new ArrayList<String>();

		for (final SyncPluginInfo spi : pluginList) {
			if (spi._pluginEndpoint.isInstalled()) {
				// getCandidatePage may build the page on the first of these calls; the later calls
				// reuse the cached page.
				if (null != spi.getCandidatePage()) {
					if (spi.getCandidatePage().requiresSamProject()) {
						list.add(spi._name);
					}
				}
			}
		}
		return list.toArray(new String[0]);
	}

	/**
	 * Uses the same filter as getEndpointsForSAMProject, but keyed by name, so a later entry with
	 * a duplicate name replaces the earlier one.
	 */
	public static Map<String, CandidateSelectionPage> getWizardPages() {
		final List<SyncPluginInfo> pluginList = instance()._syncPluginList;
		final Map<String, CandidateSelectionPage> map = new HashMap<String, CandidateSelectionPage>();

		for (final SyncPluginInfo spi : pluginList) {
			if (spi._pluginEndpoint.isInstalled()) {
				if (null != spi.getCandidatePage()) {
					if (spi.getCandidatePage().requiresSamProject()) {
						map.put(spi._name, spi.getCandidatePage());
					}
				}
			}
		}
		return map;
	}

	public static Map<String, ISyncEndPoint> getSyncEndPoints() {
		final List<SyncPluginInfo> pluginList = instance()._syncPluginList;
		final Map<String, ISyncEndPoint> map = new HashMap<String, ISyncEndPoint>();

		for (final SyncPluginInfo spi : pluginList) {
			if (spi._pluginEndpoint.isInstalled()) {

				map.put(spi._name, spi.getPluginEndpoint());
			}
		}
		return map;
	}
	
	/**
	 * Returns at once; the work runs later on the display thread. If any event's project resolves
	 * to no endpoint, the whole model is published again for project and file. Otherwise only
	 * reference events are applied, as configuration grouped by composite.
	 */
	public static void fireEvents(final List<SCAModelEvent> events, final IProject project, final IFile file, final SyncModel model) {
	    if (null == events || null == project) {
	        return;
	    }
	    
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
               try {
                   boolean updateSamProject = false;
                   for(SCAModelEvent event : events) {
                       assert event != null;
                       IProject proj = event.getProject();
                       // Events without a project are skipped and do not force a publish.
                       if (proj == null) {
                    	   // just a sanity catch...
                    	   continue;
                       }
                       ISyncEndPoint ep = getSyncEndPointForProject(proj);
                       if (ep != null) {
                           ep.modelChanged(event);
                       } else {
                           // A single unmatched project is enough to take the publish path instead
                           // of the per-composite configuration path.
                           updateSamProject = true;
                       }
                   }
                   if (updateSamProject) {
                       Publisher.publishSyncModel(model,
                				   project,
                				   file);
                   } else {
                       // need to set the configuration...
                       Map<String, List<ISCAReference>> refChanges = new HashMap<String, List<ISCAReference>>();
                       // Example: references r1 and r2 in composite c1 and r3 in c2 give
                       // c1:[r1,r2] and c2:[r3], and so two setConfigurationFor calls. Events
                       // whose source is not a reference are ignored here.
                       for(SCAModelEvent event : events) {
                           if (event.getSource() instanceof ISCAReference) {
                               // group the changed references by composite
                               List<ISCAReference> compRefs = refChanges.get(event.getComposite());
                               if (compRefs == null) {
                                   compRefs = new ArrayList<ISCAReference>();
                               }
                               compRefs.add((ISCAReference) event.getSource());
                               refChanges.put(event.getComposite(), compRefs);
                           }
                       }
                       for(Map.Entry<String, List<ISCAReference>> refChange : refChanges.entrySet()) {
                           SCAConfigUtil.setConfigurationFor(project, refChange.getKey(), refChange.getValue());
                       }
                   }
               } catch (CoreException ce) {
                   LoggingService.logException(AlCorePlugin.getDefault(), ce);
               }
            }
        });
    }

	/**
	 * Returns null unless the project carries the common AL facet. The first pass matches the
	 * project's other facets by exact id and version against installed endpoints. The second pass
	 * asks every listed endpoint's supportsProject, installed or not. Which endpoint wins depends
	 * on the facet set's iteration order.
	 */
	public static ISyncEndPoint getSyncEndPointForProject(IProject prj)
			throws CoreException {
		if (prj == null) {
			throw new IllegalArgumentException("The project cannot be null");
		}
		assert prj.isOpen();
		assert prj.exists();
		// is the AL facet associated with the project?
		IProjectFacet ipf = ProjectFacetsManager.getProjectFacet(
				AlCorePlugin.AL_COMMON_FACET_ID);
		assert ipf != null;
		IFacetedProject ifp = ProjectFacetsManager.create(prj);
		if (ifp != null && ifp.hasProjectFacet(ipf)) {
			// Get the list of project facets
			Set<IProjectFacetVersion> facets = ifp.getProjectFacets();
			String facetId;
			ISyncEndPoint endpoint;
			for (IProjectFacetVersion facet : facets) {
				facetId = facet.getProjectFacet().getId();
				// do not search for the aqualogic.common
				if (facetId.equals(AlCorePlugin.AL_COMMON_FACET_ID)) {
					continue;
				}
				// look the endpoint up by facet id and version
				endpoint = getEndpointForFacetId(facetId, facet
						.getVersionString());

				if (null != endpoint) {
					return endpoint;
				}
			}
			for (SyncPluginInfo ext : instance()._syncPluginList) {
				if (ext._pluginEndpoint.supportsProject(prj)) {
					return ext._pluginEndpoint;
				}
			}
		}
		return null;
	}
	
	/**
	 * A project without the common facet gives null. Otherwise the matching endpoint builds the
	 * model, or, with no endpoint, Publisher reads it from the project's location on disk.
	 */
	public static SyncModel getSyncModelForProject(IProject prj) throws NamingConflictException, IOException, CoreException {
        if (!isSamEnabledProject(prj)) {
            return null;
        }
        ISyncEndPoint endpoint = getSyncEndPointForProject(prj);
        if (null != endpoint) {
            return endpoint.newSyncModel(prj);
        } else {
            return Publisher.getSyncModelForCompositeArtifact(prj.getLocation().toFile());
        }
	}

	public static boolean isSamEnabledProject(IProject prj) throws CoreException {
		// A closed or missing project is rejected before any facet lookup.
		if (prj == null || (!prj.isOpen()) || (!prj.exists())) {
			return false;
		}
		/* is the AL facet associated with the project? */
		IProjectFacet ipf = ProjectFacetsManager.getProjectFacet(
				AlCorePlugin.AL_COMMON_FACET_ID);
		assert ipf != null;
		IFacetedProject ifp = ProjectFacetsManager.create(prj);
		return (ifp != null && ifp.hasProjectFacet(ipf));
	}

	/**
	 * Both strings must be equal, so version "1.0" does not match "1.0.0". Only installed
	 * endpoints are considered.
	 */
	private static ISyncEndPoint getEndpointForFacetId(String facetId,
			String version) {
		final List<SyncPluginInfo> pluginList = instance()._syncPluginList;
		for (final SyncPluginInfo spi : pluginList) {
			if (spi._pluginEndpoint.isInstalled()) {
				if (spi._facetId.equals(facetId)
						&& (spi._facetVersion.equals(version))) {
					return spi._pluginEndpoint;
				}
			}
		}
		return null;
	}

	/**
	 * The singleton is kept, so after this every query sees an empty list and no rescan occurs. A
	 * call made before any other creates the manager, scanning the extensions, only to clear the
	 * list.
	 */
	public static void dispose() {
		instance().disposeInternal();
	}

	private void disposeInternal() {
		if (_syncPluginList != null) {
			_syncPluginList.clear();
		}
	}

	
	
}
