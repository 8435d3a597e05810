/*
 * Handles the confirm dialog's negative button by reporting false to the fragment's listener, with
 * the dialog's message as the key.
 */
package com.test.teppo.flyandcatch;

import android.content.DialogInterface;

class CancelConfirmListener implements DialogInterface.OnClickListener {

    final ConfirmDialogFragment fragment;

    CancelConfirmListener(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        fragment.deliverResult(false, fragment.getArguments().getString("message"));
    }
}
