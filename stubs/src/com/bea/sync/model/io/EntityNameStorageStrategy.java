// Stand-in for the maker's sync model I/O: names the file an entity is stored in.
package com.bea.sync.model.io;

import org.osoa.xmlns.sca.x10.Composite;

public class EntityNameStorageStrategy {

	public static final String COMPOSITE_EXTENSION = ".composite"; //$NON-NLS-1$

	public String getFileName(Composite composite) {
		return composite.getName() + COMPOSITE_EXTENSION;
	}
}
