/*
 * Each page carries its own endpoint, properties and project name, so Finish needs only the page
 * on screen to ask that endpoint for a model and hand it to Publisher.
 */
package com.bea.al.example;

import com.bea.al.core.SyncPluginMgr;
import com.bea.al.core.util.Publisher;
import com.bea.al.core.wizard.CandidateSelectionPage;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * File &gt; New wizard with the contributed candidate pages. Finish publishes the selected
 * composite into the workspace project the page names.
 */
public class SyncWizard extends Wizard implements INewWizard {

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setWindowTitle("Composites from a Sync Endpoint"); //$NON-NLS-1$
	}

	public void addPages() {
		// SyncPluginMgr returns the same page objects on each call, so these are shared page
		// instances.
		for (CandidateSelectionPage page : SyncPluginMgr.getWizardPages().values()) {
			addPage(page);
		}
	}

	public boolean performFinish() {
		// Only the visible page counts; the cast holds because addPages adds nothing but candidate
		// pages.
		CandidateSelectionPage page = (CandidateSelectionPage) getContainer().getCurrentPage();
		try {
			Publisher.publishSyncModel(
					page.getEndpoint().newSyncModel(page.getProperties(), page.getProjectName(), page.getSelected()),
					ResourcesPlugin.getWorkspace().getRoot().getProject(page.getProjectName()));
			return true;
		} catch (CoreException e) {
			page.setErrorMessage(e.getMessage());
			// False keeps the wizard open, with the endpoint's failure shown on the page.
			return false;
		}
	}
}
