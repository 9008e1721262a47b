// Stand-in for the maker's sync model I/O: writes each composite of a sync model to its own file.
package com.bea.sync.model.io;

import com.bea.sync.api.ModelTypeManager;
import com.bea.sync.model.SyncModel;

import java.io.File;
import java.io.IOException;

import org.apache.xmlbeans.XmlOptions;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.CompositeDocument;

public class SyncWriter {

	private EntityNameStorageStrategy _strategy = new EntityNameStorageStrategy();
	private ModelTypeManager _typeManager;

	public void setStrategy(EntityNameStorageStrategy strategy) {
		_strategy = strategy;
	}

	public void setModelTypeManager(ModelTypeManager typeManager) {
		_typeManager = typeManager;
	}

	/**
	 * Writes every composite into the folder, in the file the strategy names. With a type manager,
	 * a composite of a type it does not know is refused.
	 */
	public void write(SyncModel model, File folder, XmlOptions options) throws IOException {
		for (Composite composite : model.getComposites().values()) {
			if (_typeManager != null && !_typeManager.getSyncTypes().contains(composite.schemaType())) {
				throw new IOException("Not a sync type: " + composite.schemaType()); //$NON-NLS-1$
			}
			CompositeDocument doc = CompositeDocument.Factory.newInstance();
			doc.setComposite(composite);
			doc.save(new File(folder, _strategy.getFileName(composite)), options);
		}
	}
}
