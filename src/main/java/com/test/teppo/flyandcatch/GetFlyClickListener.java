/*
 * Opens the FlyList activity in fly-picking mode for a new catch being edited in
 * CatchEditFragment, and refuses with a toast otherwise. Before launching, it makes sure the catch
 * has a species, copying it from the species field when the catch has none yet. The picked fly
 * comes back to the fragment's onActivityResult under request code 5.
 */
package com.test.teppo.flyandcatch;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

// This class handles the get fly button click.
class GetFlyClickListener implements View.OnClickListener {
    final CatchEditFragment fragment;

    GetFlyClickListener(CatchEditFragment fragment) {
        this.fragment = fragment;
    }

    // Here we start another activity build fly's list and let user pick one.
    @Override
    public void onClick(View v) {
        // This can be started only for a new catch.
        if(fragment.newCatch) {
            // We update the catch species before we launch the fly selection activity.
            if (fragment.speciesEdit.getText().toString().trim().length() != 0 && fragment.catchData.getSpecies().trim().length() == 0) {
                // The check trims but the copy does not, so a field holding " Trout " is stored
                // with its spaces.
                fragment.catchData.setSpecies(fragment.speciesEdit.getText().toString());
                Intent getFly = new Intent(fragment.getActivity(), FlyList.class);
                getFly.putExtra("com.test.teppo.flyandcatch_LIST_KEY", "GET_FLY");
                // 5 is the request code the fragment must match when it handles the picked fly.
                fragment.startActivityForResult(getFly, 5);
            } else if (fragment.catchData.getSpecies().trim().length() == 0 && fragment.speciesEdit.getText().toString().trim().length() == 0) {
                // Reached only when both the catch species and the field are blank after trimming.
                Toast toast = new Toast(fragment.getActivity());
                toast.setDuration(Toast.LENGTH_SHORT);
                View toastRoot = fragment.getActivity().getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) fragment.rootView.findViewById(R.id.toast_layout_root));
                toast.setView(toastRoot);
                TextView text = (TextView) toastRoot.findViewById(R.id.toastText);
                text.setText("Set species first");
                toast.show();
            } else {
                // The catch already has a species here, so whatever the field now holds is not
                // copied.
                Intent getFly = new Intent(fragment.getActivity(), FlyList.class);
                getFly.putExtra("com.test.teppo.flyandcatch_LIST_KEY", "GET_FLY");
                fragment.startActivityForResult(getFly, 5);
            }
        }
        else {
            // Shown for any catch that is not new, whatever its species.
            Toast toast = new Toast(fragment.getActivity());
            toast.setDuration(Toast.LENGTH_SHORT);
            View toastRoot = fragment.getActivity().getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) fragment.rootView.findViewById(R.id.toast_layout_root));
            toast.setView(toastRoot);
            TextView text = (TextView) toastRoot.findViewById(R.id.toastText);
            text.setText("Create new fly to collection first");
            toast.show();
        }
    }
}
