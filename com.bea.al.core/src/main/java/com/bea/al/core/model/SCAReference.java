/*
 * Reference with a name, promotion and target lists, and bindings; it is the type written to the
 * composite configuration files. Custom serialization writes the name, which lives in a
 * non-serializable base class, followed by the promotion and target lists. Reading restores them
 * in the same order and starts with an empty binding list.
 */
package com.bea.al.core.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents an SCAReference
 */
public class SCAReference extends SCAObject implements ISCAReference, Serializable
{
	/**
	 * This class is serialized to the composite configuration files.
	 */
	private static final long serialVersionUID = 880604006984150957L;
	
	/**
	 * Deserialization does not call this constructor; the SCAObject no-arg constructor runs
	 * instead.
	 */
	public SCAReference()
	{		
	}
	
	public SCAReference(String name)
	{
		super(name);
	}
	public List<ISCABinding> getBindings() 
	{
		return _bindings;
	}

	public ISCACallback getCallback()
	{
		return null;
	}

	public ISCAInterface getInterface()
	{
		return _interface;
	}

	public List<ISCAOperation> getOperations()
	{
		return null;
	}

	public List<String> getPromotions()
	{
		return _promotions;
	}

	/**
	 * Returns the live list; updateCompositeConfiguration passes it to SyncModel.setTarget.
	 */
	public List<String> getTargets()
	{
		return _targets;
	}
	
	public void addPromotion(String promote)
	{
		if(promote != null)
			_promotions.add(promote);
	}
	
	/**
	 * Null targets are ignored and duplicates are kept.
	 */
	public void addTarget(String target)
	{
		if(target != null)
			_targets.add(target);
	}
	
	public void removeAllTargets()
	{
		// Removing the list from itself empties it, the same as clearing it.
		_targets.removeAll(_targets);
	}

	public void addBinding(ISCABinding binding)
	{
		if(binding != null)
			_bindings.add(binding);
	}

	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) 
		throws IOException, ClassNotFoundException
	{
		// Reads must follow the writeObject order: default fields, then name, promotions and
		// targets. The explicit reads replace the lists restored by default reading.
		in.defaultReadObject();
		_name = (String) in.readObject();
		_promotions = (List<String>) in.readObject();
		_targets = (List<String>) in.readObject();
		// Field initializers do not run on deserialization, so the transient binding list is
		// recreated here; without this line it would be null.
		_bindings = new ArrayList<ISCABinding>();
	}
	
	private void writeObject(ObjectOutputStream out)
		throws IOException
	{
		out.defaultWriteObject();
		// _name lives in the non-serializable superclass, so it is written explicitly
		out.writeObject(_name);
		out.writeObject(_promotions);
		out.writeObject(_targets);
	}
	
	/**
	 * Transient, so it is not written and is null after reading.
	 */
	private transient ISCAInterface _interface;
	private List<String> _promotions = new ArrayList<String>();
	private List<String> _targets = new ArrayList<String>();
	/**
	 * Transient: bindings are not stored in the configuration files, and are empty after reading.
	 */
	private transient List<ISCABinding> _bindings = new ArrayList<ISCABinding>();
}
