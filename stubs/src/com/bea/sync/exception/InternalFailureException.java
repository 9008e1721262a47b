// Stand-in for an exception of the maker's sync API.
package com.bea.sync.exception;

public class InternalFailureException extends Exception {

	private static final long serialVersionUID = 1L;

	public InternalFailureException(String message, Throwable cause) {
		super(message, cause);
	}
}
