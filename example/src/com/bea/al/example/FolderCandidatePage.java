/*
 * Adds a folder field to the candidate page; its text becomes the root property that
 * FolderSyncEndpoint reads the composites from.
 */
package com.bea.al.example;

import com.bea.al.core.wizard.CandidateSelectionPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for the folder whose composite files are the candidates.
 */
public class FolderCandidatePage extends CandidateSelectionPage {

	public void createTopControl(Composite parent) {
		new Label(parent, SWT.NONE).setText("Composite &folder:"); //$NON-NLS-1$
		final Text folder = new Text(parent, SWT.BORDER);
		folder.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		folder.addModifyListener(e -> {
			// Runs on every change of the text, so the property always holds the current path
			// before clearCandidates is called.
			_properties.setProperty(GENERIC_PROP_REPOPROVIDER_ROOT, folder.getText());
			clearCandidates();
		});
	}

	public boolean requiresSamProject() {
		return true;
	}
}
