/*
 * Gives the AL common facet an install step that does nothing.
 */
package com.bea.al.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

/**
 * Install action of the AL common facet. The facet framework installs only facets with an install
 * action; the installed facet itself is what marks the project, so nothing more is done.
 */
public class FacetInstallDelegate implements IDelegate {

	/**
	 * All four arguments are ignored and the monitor is never advanced, so installing the facet
	 * changes no file and cannot fail here.
	 */
	public void execute(IProject project, IProjectFacetVersion fv, Object config,
			IProgressMonitor monitor) {
	}
}
