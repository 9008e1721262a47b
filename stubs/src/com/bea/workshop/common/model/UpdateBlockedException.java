// Stand-in for an exception of the maker's model library.
package com.bea.workshop.common.model;

public class UpdateBlockedException extends Exception {

	private static final long serialVersionUID = 1L;
}
