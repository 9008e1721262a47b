// Stand-in for a type of the maker's model library: only isDisposed is called.
package com.bea.workshop.common.model;

public interface IModelObject<M> {

	boolean isDisposed();
}
