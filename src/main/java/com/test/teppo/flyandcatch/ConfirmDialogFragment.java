/*
 * Shows an OK/Cancel alert built from a message stored in the fragment arguments, and reports the
 * choice to the hosting activity. The activity must implement ConfirmListener, which is checked on
 * attach. The button handlers call deliverResult with true or false and pass the message itself as
 * the key, so the activity can tell which question was answered. The listener reference is held
 * only between attach and detach.
 */
package com.test.teppo.flyandcatch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ConfirmDialogFragment extends DialogFragment {

    private ConfirmListener listener;

    /**
     * Keeping the message in the arguments bundle rather than a field lets it survive fragment
     * recreation, because the framework restores arguments.
     */
    public static ConfirmDialogFragment newInstance(String callMessage) {

        ConfirmDialogFragment frag = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", callMessage);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Only valid while attached, because listener is set in onAttach and cleared in onDetach.
     */
    public void deliverResult(boolean result, String key) {
        listener.onConfirm(result, key);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The rethrown exception names the offending activity and fails at attach time rather
            // than at the first button press.
            listener = (ConfirmListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ConfirmListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getArguments().getString("message"))
                .setPositiveButton(R.string.ok, new OkConfirmListener(this))
                .setNegativeButton(R.string.cancel, new CancelConfirmListener(this));
        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
