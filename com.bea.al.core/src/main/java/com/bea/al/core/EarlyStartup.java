package com.bea.al.core;

import org.eclipse.ui.IStartup;

/**
 * The call back used to start the AL Core plugin early.
 * 
 */
public class EarlyStartup implements IStartup {
	/**
	 * Simply starting AL Core plugin is enough.
	 */
	public void earlyStartup() {
	}
}
