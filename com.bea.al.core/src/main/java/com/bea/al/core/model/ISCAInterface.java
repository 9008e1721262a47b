package com.bea.al.core.model;

import com.bea.workshop.common.model.IModelObject;

/**
 * Represents a Sca interface
 */
public interface ISCAInterface extends IModelObject<ISCAModel>
{
	/**
	 * The implementation returns the name given to its constructor.
	 */
	String getName();
}
