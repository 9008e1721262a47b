/*
 * Callback with a name and a mutable list of bindings.
 */
package com.bea.al.core.model;

import java.util.ArrayList;
import java.util.List;

/*
 * Represents a Sca callback
 */
public class SCACallback extends SCAObject implements ISCACallback
{
	public SCACallback(String name)
	{
		super(name);
	}
	
	/**
	 * Returns the live list, so callers add bindings by modifying it.
	 */
	public List<ISCABinding> getBindings()
	{
		return _bindings;
	}
	
	private List<ISCABinding> _bindings = new ArrayList<ISCABinding>();
}
