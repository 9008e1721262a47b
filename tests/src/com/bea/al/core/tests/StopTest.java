/*
 * Checks that stopping the core plug-in's bundle clears everything SyncPluginMgr exposes: the
 * default plug-in instance, endpoint lookup by id and by facet list, and the endpoint and
 * wizard-page collections.
 */
package com.bea.al.core.tests;

import static com.bea.al.core.tests.TestUtil.*;
import static org.junit.Assert.*;

import com.bea.al.core.AlCorePlugin;
import com.bea.al.core.SyncPluginMgr;

import org.eclipse.core.runtime.Platform;
import org.junit.Test;

/**
 * Runs last: the plug-in stays stopped.
 */
public class StopTest {

	@Test
	public void stopLeavesNothingToFind() throws Exception {
		// Confirms the example endpoint is registered before the stop, so the null checks below
		// test the stop rather than an empty registry.
		assertNotNull(SyncPluginMgr.getSyncEndPoint(EXAMPLE_ID));
		Platform.getBundle(AlCorePlugin.PLUGIN_ID).stop();
		assertNull(AlCorePlugin.getDefault());
		assertNull(SyncPluginMgr.getSyncEndPoint(EXAMPLE_ID));
		assertNull(SyncPluginMgr.getEndPointForFacetedProject(new String[] { EXAMPLE_ID }));
		assertEquals(0, SyncPluginMgr.getKnownSyncEndpoints().length);
		assertTrue(SyncPluginMgr.getSyncEndPoints().isEmpty());
		assertTrue(SyncPluginMgr.getWizardPages().isEmpty());
	}
}
