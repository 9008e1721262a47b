/*
 * Named SCA interface with no behaviour beyond its name.
 */
package com.bea.al.core.model;

public class SCAInterface extends SCAObject implements ISCAInterface
{
	public SCAInterface(String name)
	{
		super(name);
	}
}
