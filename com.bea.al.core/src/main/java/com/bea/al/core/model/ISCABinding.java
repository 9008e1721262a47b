/*
 * Read-only view of an SCA binding: its name, its URL string and its operations.
 */
package com.bea.al.core.model;

import com.bea.workshop.common.model.IModelObject;

import java.util.List;

/**
 * Represents a Sca binding
 */
public interface ISCABinding extends IModelObject<ISCAModel>
{
	String getName();
	String getURL();
	
	List<ISCAOperation> getOperations();
}
