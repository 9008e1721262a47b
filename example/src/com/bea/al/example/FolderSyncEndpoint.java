/*
 * Reads SCA composite files from a plain folder for the sync framework. createEndPoint lists the
 * composite names under the root property, the property-based newSyncModel copies the chosen
 * composites into a new model, and the project-based one reads the project's own folder and
 * applies the stored reference targets. Every call reads the files again through
 * Publisher.getSyncModelForCompositeArtifact.
 */
package com.bea.al.example;

import com.bea.al.core.AbstractSyncEndpoint;
import com.bea.al.core.config.SCAConfigUtil;
import com.bea.al.core.util.Publisher;
import com.bea.al.core.wizard.CandidateSelectionPage;
import com.bea.sync.api.MetadataEndpoint;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.NamingConflictException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.read.ModelIdentifier;
import com.bea.sync.read.Read;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.osoa.xmlns.sca.x10.Composite;

/**
 * A sync endpoint over the SCA composite files of a folder.
 */
public class FolderSyncEndpoint extends AbstractSyncEndpoint {

	/**
	 * Only the class name is handed over; the descriptor object is made from it elsewhere.
	 */
	public String getEndpointClass() {
		return FolderEndpointDescriptor.class.getName();
	}

	/**
	 * A Read over the composite files of the folder.
	 */
	public MetadataEndpoint createEndPoint(Properties properties, String projectName) {
		// The folder is fixed when the Read is made, so later edits of the property do not reach
		// it.
		final File root = root(properties);
		return new Read() {
			public List<ModelIdentifier> getModelIdentifiers() throws InternalFailureException, ConnectionException {
				if (!root.isDirectory()) {
					// A missing folder counts as a connection failure, which CandidatePageTest
					// expects to be logged and shown in an error dialog.
					throw new ConnectionException("Not a folder: " + root, null); //$NON-NLS-1$
				}
				List<ModelIdentifier> ids = new ArrayList<ModelIdentifier>();
				try {
					for (String name : Publisher.getSyncModelForCompositeArtifact(root).getComposites().keySet()) {
						ids.add(new ModelIdentifier(name));
					}
				} catch (Exception e) {
					throw new InternalFailureException(e.getMessage(), e);
				}
				return ids;
			}
		};
	}

	/**
	 * The selected composites of the folder.
	 */
	public SyncModel newSyncModel(Properties properties, String name, Collection<ModelIdentifier> selected)
			throws CoreException {
		// Identifiers naming no composite in the folder are skipped, not reported, so the model
		// can hold fewer composites than were selected; an empty selection gives an empty model.
		File root = root(properties);
		SyncModel model = new SyncModel();
		try {
			SyncModel all = Publisher.getSyncModelForCompositeArtifact(root);
			for (ModelIdentifier id : selected) {
				Composite composite = all.getComposite(id.getName());
				if (composite != null) {
					model.addComposite(composite);
				}
			}
		} catch (NamingConflictException | IOException e) {
			throw failure(e);
		}
		return model;
	}

	/**
	 * The project's composites, with the reference targets stored for the project applied.
	 */
	public SyncModel newSyncModel(IProject project) throws CoreException {
		try {
			SyncModel model = Publisher.getSyncModelForCompositeArtifact(project.getLocation().toFile());
			// Stored targets replace those read from the files; ProjectTest expects Store2 here
			// over the file's Stock.
			SCAConfigUtil.updateSyncModelConfiguration(model, project);
			return model;
		} catch (NamingConflictException | IOException e) {
			throw failure(e);
		}
	}

	/**
	 * The folder named by CandidateSelectionPage.GENERIC_PROP_REPOPROVIDER_ROOT.
	 */
	private static File root(Properties properties) {
		// The default keeps null away from the File constructor when the property is unset.
		return new File(properties.getProperty(CandidateSelectionPage.GENERIC_PROP_REPOPROVIDER_ROOT, "")); //$NON-NLS-1$
	}

	/**
	 * Builds rather than throws, so callers write throw failure(e) and the compiler sees the
	 * branch end.
	 */
	private static CoreException failure(Exception e) {
		return new CoreException(new Status(IStatus.ERROR, "com.bea.al.example", e.toString(), e)); //$NON-NLS-1$
	}
}
