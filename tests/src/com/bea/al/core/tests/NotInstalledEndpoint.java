/*
 * Overrides only the installed flag and project support; everything else stays as
 * BadDescriptorEndpoint has it.
 */
package com.bea.al.core.tests;

import org.eclipse.core.resources.IProject;

/**
 * A contribution that is not installed: hidden from every look-up but the supportsProject
 * fallback, which it answers for the projects named "fallback".
 */
public class NotInstalledEndpoint extends BadDescriptorEndpoint {

	public boolean isInstalled() {
		return false;
	}

	public boolean supportsProject(IProject project) {
		return project.getName().equals("fallback");
	}
}
