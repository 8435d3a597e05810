/*
 * Dialog button handler created for the list dialog fragment; pressing it only dismisses the
 * dialog.
 */
package com.test.teppo.flyandcatch;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {

    final ListDialogFragment host;

    ConfirmDismissListener(ListDialogFragment host) {
        this.host = host;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
