/*
 * Drives the first candidate page of SyncWizard through SWT with no user: each test opens the
 * wizard without blocking, types a folder path into the page's text field and fires the Get
 * Candidates button, then checks the tree, the selection, page completeness and error messages.
 * One test reads a folder of two composites, the other a missing folder, whose failed read must
 * raise an error dialog and log a ConnectionException.
 */
package com.bea.al.core.tests;

import static com.bea.al.core.tests.TestUtil.*;
import static org.junit.Assert.*;

import com.bea.al.core.util.SyncHelpConstants;
import com.bea.al.core.wizard.CandidateSelectionPage;
import com.bea.al.example.SyncWizard;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.read.ModelIdentifier;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.help.HelpSystem;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CandidatePageTest {

	private WizardDialog _dialog;
	private CandidateSelectionPage _page;

	@Before
	public void openWizard() {
		SyncWizard wizard = new SyncWizard();
		wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
		_dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
		// Without this, open would run the event loop until the dialog closed and the test would
		// never go on.
		_dialog.setBlockOnOpen(false);
		_dialog.open();
		// The page shown first is the first candidate page SyncWizard added; with only the example
		// contributed, it is FolderCandidatePage.
		_page = (CandidateSelectionPage) _dialog.getCurrentPage();
	}

	@After
	public void closeWizard() {
		_dialog.close();
	}

	/**
	 * Depth-first search for the first control of the type; when text is given, the control is
	 * cast to Button to compare its label, so text may only be passed together with Button.class.
	 */
	private <T extends Control> T find(Control control, Class<T> type, String text) {
		if (type.isInstance(control) && (text == null || text.equals(((Button) control).getText()))) {
			return type.cast(control);
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				T found = find(child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void getCandidates(File folder) {
		// setText fires the modify listener, so the root property already holds the path when the
		// button is pressed.
		find(_page.getControl(), Text.class, null).setText(folder.getPath());
		find(_page.getControl(), Button.class, "&Get Candidates").notifyListeners(SWT.Selection, null);
	}

	@Test
	public void getCandidatesFillsTheTreeAndSelectsTheFirst() throws Exception {
		File folder = tempDir();
		writeComposite(folder, "Billing", "");
		writeComposite(folder, "Orders", "");
		assertFalse(_page.isPageComplete());
		assertNotNull(HelpSystem.getContext(SyncHelpConstants.SYNC_CANDIDATE_SELECTION_PAGE_HELP_ID));

		getCandidates(folder);
		assertEquals(2, find(_page.getControl(), Tree.class, null).getItemCount());
		assertTrue(_page.isPageComplete());
		assertNull(_page.getErrorMessage());
		List<String> selected = new ArrayList<String>();
		for (ModelIdentifier id : _page.getSelected()) {
			selected.add(id.getName());
		}
		assertEquals(List.of("Billing"), selected);
	}

	@Test
	public void failingReadShowsAnErrorDialogAndIsLogged() throws Exception {
		List<String> dialogs = new ArrayList<String>();
		Display display = Display.getCurrent();
		// The error dialog is modal and getCandidates would wait on it, so this timer, run from
		// inside the dialog's own event loop, looks every 100 ms for a shell titled Error, records
		// it and closes it.
		Runnable closeErrorDialog = new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if ("Error".equals(shell.getText())) {
						dialogs.add(shell.getText());
						shell.close();
						return;
					}
				}
				// Reschedules itself until a dialog appears; the finally block cancels it if none
				// ever does.
				display.timerExec(100, this);
			}
		};
		display.timerExec(100, closeErrorDialog);
		// Kept so the finally block can put the harness's value back for the tests that follow.
		boolean automated = ErrorDialog.AUTOMATED_MODE;
		ErrorDialog.AUTOMATED_MODE = false; // the test harness turns error dialogs off
		try (LogRecorder log = new LogRecorder()) {
			getCandidates(new File(tempDir(), "missing"));
			// getCandidates returns only after the modal dialog has closed, so exactly one Error
			// shell has been seen by now.
			assertEquals(List.of("Error"), dialogs);
			assertTrue(log.has(ConnectionException.class));
		} finally {
			ErrorDialog.AUTOMATED_MODE = automated;
			display.timerExec(-1, closeErrorDialog);
		}
		// After the failed read the page stays incomplete and asks for a candidate.
		assertFalse(_page.isPageComplete());
		assertEquals("Select a candidate.", _page.getErrorMessage());
	}
}
