/*
 * Marker type tying the SCA model objects to a component model; it adds no members of its own.
 */
package com.bea.al.core.model;

import com.bea.workshop.common.model.IComponentModel;

public interface ISCAModel extends IComponentModel
{
}
