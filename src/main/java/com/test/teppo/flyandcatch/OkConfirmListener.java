/*
 * Handles the confirm dialog's positive button by reporting true to the fragment's listener, with
 * the dialog's message as the key.
 */
package com.test.teppo.flyandcatch;

import android.content.DialogInterface;

class OkConfirmListener implements DialogInterface.OnClickListener {

    final ConfirmDialogFragment fragment;

    OkConfirmListener(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        fragment.deliverResult(true, fragment.getArguments().getString("message"));
    }
}
