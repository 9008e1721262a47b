// Stand-in for the maker's sync API: the schema types that can be synchronized.
package com.bea.sync.api;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.xmlbeans.SchemaType;

public class ModelTypeManager {

	private final List<SchemaType> _syncTypes;

	public ModelTypeManager(SchemaType... syncTypes) {
		_syncTypes = Collections.unmodifiableList(Arrays.asList(syncTypes));
	}

	public List<SchemaType> getSyncTypes() {
		return _syncTypes;
	}
}
