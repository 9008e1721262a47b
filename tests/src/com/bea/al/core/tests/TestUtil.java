/*
 * Shared helpers for the core tests: building faceted workspace projects, writing SCA composite
 * XML files into temp folders, running the SWT event loop until a condition holds, and capturing
 * Eclipse log entries. createSamProject builds on createProject, and writeComposite on composite,
 * which wraps strings made by reference. LogRecorder registers itself on construction and stays
 * attached until close is called, so it suits try-with-resources.
 */
package com.bea.al.core.tests;

import com.bea.al.core.AlCorePlugin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Display;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

public class TestUtil {

	public static final String EXAMPLE_ID = "com.bea.al.example.folder";
	public static final String EXAMPLE_NAME = "Composite Folder";
	public static final String SCA_NS = "http://www.osoa.org/xmlns/sca/1.0";

	/** A new open project with the given facets (id, version, id, version, ...). */
	public static IProject createProject(String name, String... facets) throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		// Deletes any leftover project of the same name, with its content, so each call starts
		// from a fresh project.
		if (project.exists()) {
			project.delete(true, true, null);
		}
		project.create(null);
		project.open(null);
		IFacetedProject fp = ProjectFacetsManager.create(project, true, null);
		// Facets are read as id/version pairs, e.g. ("a", "1", "b", "2") installs a 1 then b 2; an
		// odd-length array throws ArrayIndexOutOfBoundsException at the last id.
		for (int i = 0; i < facets.length; i += 2) {
			fp.installProjectFacet(ProjectFacetsManager.getProjectFacet(facets[i]).getVersion(facets[i + 1]), null, null);
		}
		return project;
	}

	public static IProject createSamProject(String name, boolean withExampleFacet) throws CoreException {
		return withExampleFacet
				? createProject(name, AlCorePlugin.AL_COMMON_FACET_ID, AlCorePlugin.AL_COMMON_FACET_VERSION, EXAMPLE_ID, "1.0")
				: createProject(name, AlCorePlugin.AL_COMMON_FACET_ID, AlCorePlugin.AL_COMMON_FACET_VERSION);
	}

	public static String reference(String name, String target) {
		// Builds a self-closing element, e.g. reference("Pay", null) gives <reference name="Pay"
		// promote="Shop/Pay"/>; the target attribute is added only when target is non-null.
		return "<reference name=\"" + name + "\" promote=\"Shop/" + name + "\""
				+ (target != null ? " target=\"" + target + "\"" : "") + "/>";
	}

	public static String composite(String name, String references) {
		return "<composite xmlns=\"" + SCA_NS + "\" name=\"" + name + "\">" + references + "</composite>";
	}

	public static File writeComposite(File dir, String name, String references) throws IOException {
		// Creates missing parent folders; the file is named after the composite, e.g. name Shop
		// gives Shop.composite.
		dir.mkdirs();
		File file = new File(dir, name + ".composite");
		Files.writeString(file.toPath(), composite(name, references));
		return file;
	}

	public static File tempDir() throws IOException {
		return Files.createTempDirectory("al-core").toFile();
	}

	/** Runs the UI event loop until the condition holds, for ten seconds at most. */
	public static void dispatchUntil(BooleanSupplier condition) {
		// Must be called on a UI thread, since Display.getCurrent() returns null on other threads.
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			if (!display.readAndDispatch()) {
				// With no event pending, a 20 ms no-op timer wakes sleep so the condition and the
				// deadline are checked again.
				display.timerExec(20, () -> { });
				display.sleep();
			}
		}
	}

	/** Records what is logged to the Eclipse log while it is open. */
	public static class LogRecorder implements ILogListener, AutoCloseable {
		/**
		 * Synchronized because log listeners can be called from any thread; has locks the list
		 * while streaming over it.
		 */
		public final List<IStatus> statuses = Collections.synchronizedList(new ArrayList<IStatus>());

		public LogRecorder() {
			Platform.addLogListener(this);
		}

		public void logging(IStatus status, String plugin) {
			statuses.add(status);
		}

		public boolean has(Class<? extends Throwable> type) {
			synchronized (statuses) {
				// Matches subclasses of the type too; statuses that carry no exception never
				// match.
				return statuses.stream().anyMatch(s -> type.isInstance(s.getException()));
			}
		}

		public void close() {
			Platform.removeLogListener(this);
		}
	}
}
