/*
 * Lets the sync wizard pages size a GridLayout in dialog units, so spacing and margins follow the
 * dialog font rather than fixed pixel counts.
 */
package com.bea.al.core.wizard;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.layout.GridLayout;

/**
 * Base for the sync wizard pages.
 */
public abstract class AbstractSAMWizardPage extends WizardPage {

  protected AbstractSAMWizardPage(String pageName) {
    super(pageName);
  }

  /**
   * Sets the layout's margins and spacing from the dialog's units, or to none when margins is
   * false. initializeDialogUnits must have run first.
   */
  protected GridLayout initGridLayout(GridLayout layout, boolean margins) {
    // Spacing is always set; only the outer margins depend on the flag.
    layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
    layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
    if (margins) {
      layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
      layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
    } else {
      // No margins lets a nested composite sit flush inside a parent that already has its own
      // margins.
      layout.marginWidth = 0;
      layout.marginHeight = 0;
    }
    // Returning the same layout allows setLayout(initGridLayout(new GridLayout(), true)) in one
    // expression.
    return layout;
  }
}
