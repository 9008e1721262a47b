/*
 * Exercises the plug-in on real workspace projects: how a project finds its endpoint by facet or
 * through the supportsProject fallback, where its sync model comes from, how Publisher writes
 * composites into a project, a subfolder or a path, how reference targets are stored per composite
 * under .settings and applied to a model, and how model events are routed. createSamProject's flag
 * decides whether the example folder facet is added, which is what separates the endpoint project
 * from the common one in each test.
 */
package com.bea.al.core.tests;

import static com.bea.al.core.tests.TestUtil.*;
import static org.junit.Assert.*;

import com.bea.al.core.SyncPluginMgr;
import com.bea.al.core.config.SCAConfigUtil;
import com.bea.al.core.event.SCAModelEvent;
import com.bea.al.core.model.ISCAReference;
import com.bea.al.core.model.SCAReference;
import com.bea.al.core.util.Publisher;
import com.bea.sync.model.SyncModel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.junit.Test;

public class ProjectTest {

	/**
	 * With no targets the reference carries none, which is how the tests ask for a target to be
	 * cleared.
	 */
	private static SCAReference ref(String name, String... targets) {
		SCAReference ref = new SCAReference(name);
		for (String target : targets) {
			ref.addTarget(target);
		}
		return ref;
	}

	private static File config(IProject project, String composite) {
		// Where the stored configuration of one composite is expected, so its presence can be
		// checked on disk.
		return new File(project.getLocation().toFile(), ".settings/" + composite + ".config");
	}

	@Test
	public void projectsResolveTheirEndpointByFacet() throws Exception {
		IProject folder = createSamProject("resolveFolder", true);
		IProject common = createSamProject("resolveCommon", false);
		IProject plain = createProject("resolvePlain");
		// A SAM project counts whether or not it has the folder facet; a plain project does not.
		assertTrue(SyncPluginMgr.isSamEnabledProject(folder));
		assertTrue(SyncPluginMgr.isSamEnabledProject(common));
		assertFalse(SyncPluginMgr.isSamEnabledProject(plain));
		assertSame(SyncPluginMgr.getSyncEndPoint(EXAMPLE_ID), SyncPluginMgr.getSyncEndPointForProject(folder));
		// Without the folder facet no installed endpoint matches, and NotInstalledEndpoint
		// supports only a project named fallback, so the result is null.
		assertNull(SyncPluginMgr.getSyncEndPointForProject(common));
		assertNull(SyncPluginMgr.getSyncEndPointForProject(plain));
		// no facet matches: the endpoints that support the project are asked, installed or not
		assertTrue(SyncPluginMgr.getSyncEndPointForProject(createSamProject("fallback", false)) instanceof NotInstalledEndpoint);
		// Once the project is closed it no longer counts as SAM-enabled.
		folder.close(null);
		assertFalse(SyncPluginMgr.isSamEnabledProject(folder));
	}

	@Test
	public void syncModelComesFromTheEndpointOrTheProjectFolder() throws Exception {
		IProject folder = createSamProject("modelFolder", true);
		IProject common = createSamProject("modelCommon", false);
		writeComposite(folder.getLocation().toFile(), "Orders", reference("stock", "Stock"));
		writeComposite(common.getLocation().toFile(), "Orders", reference("stock", "Stock"));
		// Only the folder project gets a stored target, Store2, which differs from the Stock in
		// its file.
		SCAConfigUtil.setConfigurationFor(folder, "Orders", new ArrayList<ISCAReference>(Arrays.asList(ref("stock", "Store2"))));

		// the endpoint applies the stored configuration, the plain read does not
		assertEquals(Arrays.asList("Store2"),
				SyncPluginMgr.getSyncModelForProject(folder).getComposite("Orders").getReferenceArray(0).getTarget());
		assertEquals(Arrays.asList("Stock"),
				SyncPluginMgr.getSyncModelForProject(common).getComposite("Orders").getReferenceArray(0).getTarget());
		// A plain project gets null rather than an empty model.
		assertNull(SyncPluginMgr.getSyncModelForProject(createProject("modelPlain")));
	}

	@Test
	public void publishingWritesEveryComposite() throws Exception {
		File source = tempDir();
		writeComposite(source, "Orders", reference("stock", null));
		writeComposite(source, "Billing", "");
		// The model is read from a folder outside the workspace and then published into projects
		// and folders.
		SyncModel model = Publisher.getSyncModelForCompositeArtifact(source);
		IProject project = createSamProject("publish", false);

		Publisher.publishSyncModel(model, project);
		// Each composite goes to its own file named after it, at the project root.
		assertTrue(project.getFile("Orders.composite").exists());
		assertTrue(project.getFile("Billing.composite").exists());
		// pretty-printed with an indent of 4
		assertTrue(Files.readString(project.getFile("Orders.composite").getLocation().toFile().toPath())
				.contains("\n    <reference name=\"stock\""));

		project.getFolder("sub").create(true, true, null);
		// With a target file, the composites land in that file's folder under their own names.
		Publisher.publishSyncModel(model, project, project.getFolder("sub").getFile("any.composite"));
		assertTrue(project.getFolder("sub").getFile("Billing.composite").exists());

		// This folder does not exist yet, so publishing by path has to create both levels for the
		// read-back to succeed.
		File dir = new File(tempDir(), "a/b");
		Publisher.publishSyncModel(model, dir.getPath(), "");
		// The same composite names come back, so every composite was written.
		assertEquals(model.getComposites().keySet(), Publisher.getSyncModelForCompositeArtifact(dir).getComposites().keySet());
	}

	@Test
	public void referenceConfigurationIsStoredAndApplied() throws Exception {
		IProject project = createSamProject("config", false);
		// Three references: stock gets new targets, cleared loses its target, and other has no
		// stored entry.
		writeComposite(project.getLocation().toFile(), "Orders",
				reference("stock", "Stock") + reference("cleared", "Old") + reference("other", "Other"));
		SCAConfigUtil.setConfigurationFor(project, "Orders", new ArrayList<ISCAReference>(Arrays.asList(ref("stock", "A", "B"), ref("cleared"))));

		List<ISCAReference> stored = SCAConfigUtil.getConfigurationFor(project, "Orders");
		// The entry without targets is kept too, and the given order is preserved.
		assertEquals(2, stored.size());
		assertEquals("stock", stored.get(0).getName());
		assertEquals(Arrays.asList("A", "B"), stored.get(0).getTargets());

		SyncModel model = Publisher.getSyncModelForCompositeArtifact(project.getLocation().toFile());
		// The stored entries are applied in place to the model read from the files.
		SCAConfigUtil.updateSyncModelConfiguration(model, project);
		assertEquals(Arrays.asList("A", "B"), model.getComposite("Orders").getReferenceArray(0).getTarget());
		// An empty stored entry removes the target attribute instead of leaving it empty.
		assertFalse(model.getComposite("Orders").getReferenceArray(1).isSetTarget());
		// A reference with no stored entry keeps the target from its file.
		assertEquals(Arrays.asList("Other"), model.getComposite("Orders").getReferenceArray(2).getTarget());

		// an empty list deletes the stored file
		SCAConfigUtil.setConfigurationFor(project, "Orders", Collections.<ISCAReference>emptyList());
		// The file is removed, not left empty.
		assertFalse(config(project, "Orders").exists());
		// With no file, reading gives an empty list rather than failing.
		assertTrue(SCAConfigUtil.getConfigurationFor(project, "Orders").isEmpty());
	}

	@Test
	public void modelEventsStoreReferencesOrPublishTheModel() throws Exception {
		IProject folder = createSamProject("eventsFolder", true);
		IProject common = createSamProject("eventsCommon", false);
		File source = tempDir();
		writeComposite(source, "Orders", reference("stock", null));
		// The same model goes to both projects; the only difference is whether the project has an
		// endpoint.
		SyncModel model = Publisher.getSyncModelForCompositeArtifact(source);

		SyncPluginMgr.fireEvents(Arrays.asList(event(folder, ref("stock", "T"))), folder, null, model);
		SyncPluginMgr.fireEvents(Arrays.asList(event(common, ref("stock", "T"))), common, null, model);
		// The results are awaited through the display loop, since the test does not assume the
		// events are handled when fireEvents returns.
		dispatchUntil(() -> config(folder, "Orders").exists() && common.getFile("Orders.composite").exists());

		// the project with an endpoint keeps the changed reference, the other gets the model
		assertEquals(Arrays.asList("T"), SCAConfigUtil.getConfigurationFor(folder, "Orders").get(0).getTargets());
		// The endpoint project keeps the change as configuration and gets no model published.
		assertFalse(folder.getFile("Orders.composite").exists());
		assertTrue(common.getFile("Orders.composite").exists());
		// The project without an endpoint gets the model and no stored configuration.
		assertFalse(config(common, "Orders").exists());
	}

	private static SCAModelEvent event(IProject project, SCAReference source) {
		// Reports the target attribute of the given reference as updated; the last two arguments
		// stay null.
		SCAModelEvent event = new SCAModelEvent(SCAModelEvent.Type.Updated, source, ISCAReference.TARGET_ATTR, null, null);
		event.setProject(project);
		// Orders matches the composite written into the projects, tying the change to it.
		event.setComposite("Orders");
		return event;
	}
}
