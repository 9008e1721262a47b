/*
 * Plugin activator that keeps the shared instance in a static field and ties the endpoint manager
 * to the bundle's life. Starting registers every installed endpoint, and stopping clears the
 * manager's list.
 */
package com.bea.al.core;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class AlCorePlugin
    extends AbstractUIPlugin {

    public static final String PLUGIN_ID = "com.bea.al.core";
	// The shared instance
	private static AlCorePlugin plugin;
	
	public static final String AL_COMMON_FACET_ID = "aqualogic.common";
	public static final String AL_COMMON_FACET_VERSION = "3.0";
    
    public AlCorePlugin() {
		super();
		// getDefault returns null until the framework constructs this activator.
		plugin = this;
	}
	
    @Override
	public void start(BundleContext context)
			throws Exception {
		super.start(context);
		SyncPluginMgr.registerEndpoints();
	}


    @Override
	public void stop(BundleContext context)
			throws Exception {
		// Cleared before dispose runs, so getDefault is already null during and after it.
		plugin = null;
		super.stop(context);
        SyncPluginMgr.dispose();
	}
	
	
    /**
     * Returns the shared instance
     * @return the shared plugin instance
     */
    public static AlCorePlugin getDefault() {
        return plugin;
    }

	}
