/*
 * When the export option is picked, gets the app-specific directory on each external storage
 * volume and asks the start screen to offer them as export targets.
 */
package com.test.teppo.flyandcatch;

import android.content.DialogInterface;

import java.io.File;

class ExportChoiceListener implements DialogInterface.OnClickListener {

    final StartScreen screen;

    ExportChoiceListener(StartScreen screen) {
        this.screen = screen;
    }

    public void onClick(DialogInterface dialog, int which) {
        File[] extStorageList = android.support.v4.content.ContextCompat.getExternalFilesDirs(screen, "");
        // Show list dialog
        screen.showFileList("Export to", extStorageList);
    }
}
