package com.bea.al.core.util;

/**
 * Holds help context ids for the sync wizard pages.
 */
public interface SyncHelpConstants {
  // NOTE: context IDs must start with plugin ID.

  String SYNC_CANDIDATE_SELECTION_PAGE_HELP_ID = "com.bea.al.core.syn_candidate_selection_page.context"; //$NON-NLS-1$
}
