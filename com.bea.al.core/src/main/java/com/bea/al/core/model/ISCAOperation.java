package com.bea.al.core.model;

import com.bea.workshop.common.model.IModelObject;

/**
 * Represents an SCA Operation
 */
public interface ISCAOperation extends IModelObject<ISCAModel>
{
	/**
	 * The implementation returns the name given to its constructor.
	 */
	String getName();
}
