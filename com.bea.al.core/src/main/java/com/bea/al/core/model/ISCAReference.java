/*
 * View of an SCA reference with its interface, operations, bindings, callback, promotions and
 * targets. Through this interface, only the targets can be changed.
 */
package com.bea.al.core.model;

import com.bea.workshop.common.model.IModelObject;

import java.util.List;

/**
 * Represents an SCAReference
 */
public interface ISCAReference extends IModelObject<ISCAModel>
{
	String TARGET_ATTR = "target";

	String getName();

	ISCAInterface getInterface();

	List<ISCAOperation> getOperations();

	List<ISCABinding> getBindings();

	ISCACallback getCallback();

	List<String> getTargets();

	List<String> getPromotions();

	void addTarget(String target);

	void removeAllTargets();
}
