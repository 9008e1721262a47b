/*
 * Base for SCA model objects. It stores a name, answers the other IModelObject queries with null
 * or false, and setUserObject discards its arguments.
 */
package com.bea.al.core.model;

import com.bea.workshop.common.model.IModelObject;

public class SCAObject implements IModelObject<ISCAModel>
{
	/**
	 * Because SCAObject is not Serializable, this constructor runs when an SCAReference is read
	 * back, leaving _name null until SCAReference restores it.
	 */
	protected SCAObject()
	{
	}

	protected SCAObject(String name)
	{
		_name = name;
	}

	public String getName()
	{
		return _name;
	}

	public ISCAModel getModel()
	{
		return null;
	}

	public Object getUserObject(Object userObj)
	{
		return null;
	}

	public boolean isContainedInModel()
	{
		return false;
	}

	public boolean isDisposed()
	{
		return false;
	}

	public void setUserObject(Object key, Object value)
	{
	}

	public Object getAdapter(Class adapter)
	{
		return null;
	}

	protected String _name; // visible for serialization
}
