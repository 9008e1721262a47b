package com.bea.al.core.model;

/**
 * Represents an SCA Operation
 */
public class SCAOperation extends SCAObject implements ISCAOperation
{
	/**
	 * Keeps only a name. Other model calls use the SCAObject defaults.
	 */
	public SCAOperation(String name)
	{
		super(name);
	}
}
