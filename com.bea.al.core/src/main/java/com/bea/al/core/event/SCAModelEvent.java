/*
 * Describes one change to a model object: its kind, the source object, the affected property with
 * old and new values, and the project and composite it belongs to. Project and composite are not
 * constructor arguments. They stay null until setProject and setComposite are called, and those
 * setters refuse null.
 */
package com.bea.al.core.event;

import com.bea.workshop.common.model.IModelObject;

import org.eclipse.core.resources.IProject;

/**
 * Holds any changes that occur while model is being processed.
 */
public class SCAModelEvent
{	
	/**
	 * The constructor accepts only Added, Removed and Updated; the other values fail its assertion
	 * when assertions are enabled.
	 */
	public enum Type
	{
		ModelUpdateStarted, ModelUpdateFinished, Added, Removed, Updated, InvalidState, ValidState 
	}

	public SCAModelEvent(Type type, IModelObject source, String propertyName,
			Object oldValue, Object newValue)
	{
		// These checks run only with assertions enabled; otherwise any type and a null or disposed
		// source are accepted.
		assert source != null : "Event source was null.";
		assert !source.isDisposed() : "Event source has already been disposed.";
		assert type == Type.Added || type == Type.Removed
				|| type == Type.Updated : "Model objects can only be added, removed, or updated";
		_type = type;
		_source = source;
		_propertyName = propertyName;
		_oldValue = oldValue;
		_newValue = newValue;
	}
	
	public Type getType() {
		return _type;
	}
	
	public void setProject(IProject project)
	{
		if(project == null)
			throw new IllegalArgumentException("The project cannot be null");
		_project = project;
	}
	
	public void setComposite(String composite)
	{
		if(composite == null)
			throw new IllegalArgumentException("The composite cannot be null");
		_composite = composite;
	}

	public IProject getProject()
	{
		return _project;
	}
	
	public String getComposite() {
		return _composite;
	}

	public IModelObject getSource() {
		return _source;
	}

	public String getPropertyName() {
		return _propertyName;
	}

	public Object getOldValue() {
		return _oldValue;
	}

	public Object getNewValue() {
		return _newValue;
	}
		
	private String _composite;
	private IProject _project;
	private Type _type;
	private IModelObject _source;
	private String _propertyName;
	private Object _oldValue;
	private Object _newValue;
}
