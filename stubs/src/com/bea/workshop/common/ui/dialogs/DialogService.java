// Stand-in for the maker's dialog service: a JFace error dialog.
package com.bea.workshop.common.ui.dialogs;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;

public class DialogService {

	/**
	 * Opens a modal error dialog over the active shell, with the throwable as the reason.
	 */
	public static void showErrorDialog(String message, Throwable t) {
		String reason = t.getMessage() != null ? t.getMessage() : t.toString();
		IStatus status = new Status(IStatus.ERROR, "com.bea.al.stubs", reason, t); //$NON-NLS-1$
		ErrorDialog.openError(Display.getDefault().getActiveShell(), "Error", message, status); //$NON-NLS-1$
	}
}
