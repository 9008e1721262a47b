/*
 * Read-only view of an SCA callback: a name and the bindings attached to it.
 */
package com.bea.al.core.model;

import com.bea.workshop.common.model.IModelObject;

import java.util.List;

/*
 * Represents a Sca callback
 */
public interface ISCACallback extends IModelObject<ISCAModel>
{
	String getName();
	
	List<ISCABinding> getBindings();
}
