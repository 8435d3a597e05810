/*
 * Removes a catch from the fly shown in a SingleFlyFragment when its list row is long-pressed, or
 * shows a refusal toast when editing is off. The row position picks a catch ID from the fly, the
 * ID is looked up in the DataStore catch map, and the catch is unlinked and sent to the host
 * activity before the list is rebuilt.
 */
package com.test.teppo.flyandcatch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

// This class handles catch removal from list by long click.
class CatchLongClickListener implements AdapterView.OnItemLongClickListener {
    final SingleFlyFragment fragment;

    CatchLongClickListener(SingleFlyFragment fragment) {
        this.fragment = fragment;
    }

    // Here we remove the selected catch and update the catch related object and data.
    @Override
    public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {

        // Both flags held in the retained fragment must be true; the show and view-only modes set
        // at least one of them false.
        if(fragment.retainedFragment.isFlyButtonEnabled() && fragment.retainedFragment.isEnabled()) {
            DataStore FaC = new DataStore();
            // The row position indexes the fly's catch ID list directly, because buildCatchList
            // makes one row per kept ID in list order and drops IDs missing from the map.
            int removeCatchID = fragment.fly.getCatchIds().get(position);
            Catch catchObject = FaC.getCatchMap().get(removeCatchID);
            // -1 marks a catch with no fly; the updated catch is sent to the host before its ID
            // leaves the fly's list.
            catchObject.setFlyIndex(-1);
            fragment.sendCatch(catchObject);
            fragment.fly.removeCatch(catchObject.getId());
            // Rebuilding keeps row positions aligned with the shortened ID list.
            fragment.refreshCatchList();
        }
        else{
            Toast toast = new Toast(fragment.getActivity());
            toast.setDuration(Toast.LENGTH_SHORT);
            View toastRoot = fragment.getActivity().getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) fragment.rootView.findViewById(R.id.toast_layout_root));
            toast.setView(toastRoot);
            TextView text = (TextView) toastRoot.findViewById(R.id.toastText);
            text.setText("Not allowed! View fly data only.");
            toast.show();
        }
        // The long press is reported as consumed in both branches.
        return true;
    }
}
