// Stand-in for an exception of the maker's sync model: two entities of one name.
package com.bea.sync.model;

public class NamingConflictException extends Exception {

	private static final long serialVersionUID = 1L;

	public NamingConflictException(String message) {
		super(message);
	}
}
