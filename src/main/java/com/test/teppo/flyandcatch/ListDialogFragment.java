package com.test.teppo.flyandcatch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

//dialog for choosing an item from a list
public class ListDialogFragment extends DialogFragment {

    private StatusCallback listener;

    // variable for holding item names for dialog
    String[] items = new String[3];

    // method for creating new dialog with item array given as parameter
    public static ListDialogFragment newInstance(String[] item) {
        ListDialogFragment frag = new ListDialogFragment();
        Bundle args = new Bundle();
        args.putStringArray("values", item);
        // The array is stored under "values" in the arguments so it is restored with the fragment
        // and read back in onCreateDialog.
        frag.setArguments(args);
        return frag;
    }

    // notify listener that the picked picture is to be removed
    public void notifyFinished(){
        // Called by the image choice listener for "Remove This Image"; listener is null between
        // onDetach and the next onAttach.
        listener.onFinished();
    }

    // notify listener of the path of the photo to be taken
    public void notifySelected(String photoPath){
        // Passes the path of the new photo's file to the hosting activity.
        listener.onResult(photoPath);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The hosting activity must implement StatusCallback; otherwise attaching fails at
            // once rather than on the first notification.
            listener = (StatusCallback) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement StatusCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // get items from arguments
        items = getArguments().getStringArray("values");
        // Logs the first two items, so the arguments array must hold at least two entries or this
        // throws.
        Log.d("ARG", items[0]);
        Log.d("ARG", items[1]);

        // collect non-empty items into a list
        ArrayList<String> itemList = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            // This compares references, not contents, so only empty strings that are the same
            // instance as the literal are left out.
            if (items[i] != "") {
                itemList.add(items[i]);
            }
        }

        // create dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        // set items on dialog
        dialogBuilder.setTitle(R.string.dialog_prompt).setItems(items, new ImageChoiceListener(this));

        // set negative button to cancel dialog
        dialogBuilder.setNegativeButton(R.string.cancel, new ConfirmDismissListener(this));

        //return dialog
        return dialogBuilder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so a detached dialog does not hold it.
        listener = null;
    }

}
