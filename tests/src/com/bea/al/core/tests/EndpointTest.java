/*
 * Checks what SyncPluginMgr holds once the core bundle is active: the example folder endpoint is
 * created, registered and reachable by id, by facet and through its wizard page, while broken and
 * uninstalled contributions are left out and the broken ones are logged. It also checks that the
 * fixed repository descriptor is loaded once and shared.
 */
package com.bea.al.core.tests;

import static com.bea.al.core.tests.TestUtil.EXAMPLE_ID;
import static com.bea.al.core.tests.TestUtil.EXAMPLE_NAME;
import static org.junit.Assert.*;

import com.bea.al.core.AbstractSyncEndpoint;
import com.bea.al.core.AlCorePlugin;
import com.bea.al.core.ISyncEndPoint;
import com.bea.al.core.SyncPluginMgr;
import com.bea.al.core.util.AlerEndpointConstants;
import com.bea.al.core.wizard.CandidateSelectionPage;
import com.bea.al.example.FolderCandidatePage;
import com.bea.al.example.FolderSyncEndpoint;
import com.bea.sync.api.EndpointDescriptor;

import java.nio.file.Files;
import java.util.Collections;

import org.eclipse.core.runtime.Platform;
import org.junit.Test;
import org.osgi.framework.Bundle;

public class EndpointTest {

	@Test
	public void startCreatesAndRegistersTheContributedEndpoint() {
		ISyncEndPoint ep = SyncPluginMgr.getSyncEndPoint(EXAMPLE_ID);
		assertEquals(Bundle.ACTIVE, Platform.getBundle(AlCorePlugin.PLUGIN_ID).getState());
		assertTrue(ep instanceof FolderSyncEndpoint);
		// The endpoint id and facet id are both expected to be EXAMPLE_ID, and the facet version
		// 1.0.
		assertEquals(EXAMPLE_ID, ep.getEndpointId());
		assertEquals(EXAMPLE_ID, ep.getFacetId());
		assertEquals("1.0", ep.getFacetVersion());
		// from the descriptor that register loaded and registered
		assertEquals("Composite Folder", ((AbstractSyncEndpoint) ep).getDisplayName());
		// The product name comes from the ProductInfo that FolderEndpointDescriptor passes.
		assertEquals("Composite files", ((AbstractSyncEndpoint) ep).getProductInfo().getName());
	}

	@Test
	public void brokenContributionsAreLoggedAndLeftOut() throws Exception {
		// Neither broken contribution can be found by its id.
		assertNull(SyncPluginMgr.getSyncEndPoint("test.missing"));
		assertNull(SyncPluginMgr.getSyncEndPoint("test.badDescriptor"));
		assertNull(SyncPluginMgr.getEndPointForFacetedProject(new String[] { "test.bad" }));
		// not installed: kept, but hidden
		assertNull(SyncPluginMgr.getSyncEndPoint("test.notInstalled"));
		assertNull(SyncPluginMgr.getEndPointForFacetedProject(new String[] { "test.notInstalled" }));
		// Only the example's name is listed; broken and uninstalled contributions are all left
		// out.
		assertArrayEquals(new String[] { EXAMPLE_NAME }, SyncPluginMgr.getKnownSyncEndpoints());
		// The messages are read from the platform log file, so the failures must have been logged
		// before this test runs.
		String log = Files.readString(Platform.getLogFileLocation().toFile().toPath());
		assertTrue(log.contains("missing initialization failed."));
		assertTrue(log.contains("badDescriptor failed to be registered"));
	}

	@Test
	public void lookupsFindTheEndpointAndItsPage() {
		ISyncEndPoint ep = SyncPluginMgr.getSyncEndPoint(EXAMPLE_ID);
		assertNull(SyncPluginMgr.getSyncEndPoint(null));
		// The facet ids are tried in turn, so the unknown "other" ahead of EXAMPLE_ID does not
		// stop the look-up.
		assertSame(ep, SyncPluginMgr.getEndPointForFacetedProject(new String[] { "other", EXAMPLE_ID }));
		assertNull(SyncPluginMgr.getEndPointForFacetedProject(new String[] { "other" }));
		// The map is keyed by EXAMPLE_NAME rather than by the id and holds the example endpoint
		// only.
		assertEquals(Collections.singletonMap(EXAMPLE_NAME, ep), SyncPluginMgr.getSyncEndPoints());
		assertArrayEquals(new String[] { EXAMPLE_NAME }, SyncPluginMgr.getEndpointsForSAMProject());
		CandidateSelectionPage page = SyncPluginMgr.getWizardPages().get(EXAMPLE_NAME);
		assertTrue(page instanceof FolderCandidatePage);
		assertSame(ep, page.getEndpoint());
		// The page is made once and the same object is returned on later calls.
		assertSame(page, SyncPluginMgr.getWizardPages().get(EXAMPLE_NAME));
	}

	@Test
	public void fixedEndpointDescriptorIsLoadedOnce() {
		EndpointDescriptor descriptor = AlerEndpointConstants.getAlerEndpointDescriptor();
		assertEquals(AlerEndpointConstants.ALER30_DESCRIPTOR, descriptor.getClass().getName());
		// A second call gives the same instance, not a newly loaded one.
		assertSame(descriptor, AlerEndpointConstants.getAlerEndpointDescriptor());
	}
}
