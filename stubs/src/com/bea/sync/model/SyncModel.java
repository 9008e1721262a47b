// Stand-in for the maker's sync model: the SCA composites of a model, by name.
package com.bea.sync.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Reference;

public class SyncModel {

	private final Map<String, Composite> _composites = new LinkedHashMap<String, Composite>();

	public void addComposite(Composite composite) throws NamingConflictException {
		if (_composites.containsKey(composite.getName())) {
			throw new NamingConflictException("Two composites are named " + composite.getName()); //$NON-NLS-1$
		}
		_composites.put(composite.getName(), composite);
	}

	public Map<String, Composite> getComposites() {
		return Collections.unmodifiableMap(_composites);
	}

	public Composite getComposite(String name) {
		return _composites.get(name);
	}

	/**
	 * Sets the reference's target attribute; null removes it.
	 */
	public static void setTarget(Reference reference, List<String> targets) {
		if (targets == null) {
			if (reference.isSetTarget()) {
				reference.unsetTarget();
			}
		} else {
			reference.setTarget(targets);
		}
	}
}
