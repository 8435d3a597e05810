/*
 * Asks CatchEditFragment to display the fly linked to the edited catch, or shows a toast when the
 * catch has none.
 */
package com.test.teppo.flyandcatch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

// This class handles the show fly button click.
class ShowFlyClickListener implements View.OnClickListener {
    final CatchEditFragment fragment;

    ShowFlyClickListener(CatchEditFragment fragment) {
        this.fragment = fragment;
    }

    // Here we request showing the data of the catch's fly.
    @Override
    public void onClick(View v) {
        // -1 is the value set when a catch is unlinked from its fly; any other index is passed on
        // as the fly's ID.
        if(fragment.catchData.getFlyIndex()!=-1) {
            fragment.requestFly(fragment.catchData.getFlyIndex());
        }
        else {
            Toast toast = new Toast(fragment.getActivity());
            toast.setDuration(Toast.LENGTH_SHORT);
            View toastRoot = fragment.getActivity().getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) fragment.rootView.findViewById(R.id.toast_layout_root));
            toast.setView(toastRoot);
            TextView text = (TextView) toastRoot.findViewById(R.id.toastText);
            text.setText("There is no fly to show");
            toast.show();
        }
    }
}
