/*
 * Dialog button handler for the start screen; a click dismisses the dialog and does nothing else.
 */
package com.test.teppo.flyandcatch;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final StartScreen screen;

    CancelDialogListener(StartScreen screen) {
        this.screen = screen;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
