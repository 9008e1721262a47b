// Stand-in for the maker's sync API: names one model that a Read offers.
package com.bea.sync.read;

public class ModelIdentifier {

	private final String _name;

	public ModelIdentifier(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}
}
