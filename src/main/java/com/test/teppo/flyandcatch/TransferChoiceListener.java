/*
 * Handles the pick from the storage list dialog. The chosen index selects a directory path from
 * targets, and the stored action label decides whether a background export or import runs on it.
 */
package com.test.teppo.flyandcatch;

import android.content.DialogInterface;

class TransferChoiceListener implements DialogInterface.OnClickListener {

    final StartScreen screen;
    final String[] targets;
    final String action;

    TransferChoiceListener(StartScreen screen, String action, String[] targets) {
        this.screen = screen;
        this.action = action;
        this.targets = targets;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The action must match the dialog titles exactly, or nothing starts; which must be a
        // valid index into targets.
        if (action.equals("Export to")) {
            // Export data to chosen target
            new TransferDataTask(screen).execute(new String[] {targets[which], "export"});
        }
        if (action.equals("Import from")) {
            // Import data from chosen source
            new TransferDataTask(screen).execute(new String[] {targets[which], "import"});
        }
    }
}
