// Stand-in for the maker's sync model I/O: reads SCA composite files into a sync model.
package com.bea.sync.model.io;

import com.bea.sync.model.NamingConflictException;
import com.bea.sync.model.SyncModel;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.apache.xmlbeans.XmlException;
import org.osoa.xmlns.sca.x10.CompositeDocument;

public class SyncReader {

	/**
	 * Reads one composite file, or every composite file of a folder.
	 */
	public static SyncModel parse(File file) throws NamingConflictException, IOException {
		File[] files = file.isDirectory()
				? file.listFiles((dir, name) -> name.endsWith(EntityNameStorageStrategy.COMPOSITE_EXTENSION))
				: new File[] { file };
		if (files == null) {
			throw new IOException("Cannot list " + file); //$NON-NLS-1$
		}
		Arrays.sort(files);
		SyncModel model = new SyncModel();
		for (File f : files) {
			try {
				model.addComposite(CompositeDocument.Factory.parse(f).getComposite());
			} catch (XmlException e) {
				throw new IOException(f + ": " + e.getMessage(), e); //$NON-NLS-1$
			}
		}
		return model;
	}
}
