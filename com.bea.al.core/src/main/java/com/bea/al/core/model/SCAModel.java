/*
 * Base SCA model in which every method is a fixed default. Listener and lock calls do nothing,
 * queries return null, and every state check, including both waits, returns false. The class is
 * abstract, so only subclasses can be created.
 */
package com.bea.al.core.model;

import com.bea.workshop.common.model.IModelListener;
import com.bea.workshop.common.model.ISingleEditRequest;
import com.bea.workshop.common.model.UpdateBlockedException;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

public abstract class SCAModel implements ISCAModel
{

	public void addListener(IModelListener listener)
	{
	}

	public Object getArtifact()
	{
		return null;
	}

	public List getModelObjects()
	{
		return null;
	}

	public List getModelObjectsByClass(Class clazz)
	{
		return null;
	}

	public boolean hasBeenUpdated()
	{
		return false;
	}

	public boolean isDisposed()
	{
		return false;
	}

	public boolean isReadOnly()
	{
		return false;
	}

	public boolean isSynchronous()
	{
		return false;
	}

	/**
	 * Reports the model as not valid.
	 */
	public boolean isValidState()
	{
		return false;
	}

	public void releaseReadLock()
	{
	}

	public void removeListener(IModelListener listen)
	{
	}

	/**
	 * Runs nothing and returns null rather than a status, so callers get no status to check.
	 */
	public IStatus runRequest(ISingleEditRequest request)
	{
		return null;
	}

	public void takeReadLock()
	{
	}

	public boolean updateIfNecessary()
	{
		return false;
	}

	public boolean waitForInitialUpdate() throws UpdateBlockedException
	{
		return false;
	}

	public boolean waitForInitialUpdate(int waitTime, boolean ignoreCancel,
			IProgressMonitor monitor) throws UpdateBlockedException
	{
		return false;
	}
}
