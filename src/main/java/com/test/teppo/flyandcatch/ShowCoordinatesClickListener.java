/*
 * Opens MapActivity to show where a catch being edited in CatchEditFragment was made, or shows a
 * toast when no position is set. The map receives a two-element string array: a mode word and the
 * coordinates as text.
 */
package com.test.teppo.flyandcatch;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

// This class handles the show coordinates button click.
class ShowCoordinatesClickListener implements View.OnClickListener {
    final CatchEditFragment fragment;

    ShowCoordinatesClickListener(CatchEditFragment fragment) {
        this.fragment = fragment;
    }

    // Here we start another activity, a map view with the coordinates.
    @Override
    public void onClick(View v) {
        // Both values must be nonzero, so a point with latitude exactly 0.0, on the equator,
        // counts as unset, matching the "0.0 0.0" reset text.
        if (fragment.catchData.getLatitude() != 0.0 && fragment.catchData.getLongitude() != 0.0) {
            String[] numbers = new String[2];
            numbers[0] = "SHOW_COORDINATES";
            // Latitude and longitude are joined by one space, e.g. 61.5 and 23.75 give "61.5
            // 23.75".
            numbers[1] = (String.valueOf(fragment.catchData.getLatitude()) + " " + String.valueOf(fragment.catchData.getLongitude()));
            Intent showCoordinates = new Intent(fragment.getActivity(), MapActivity.class);
            showCoordinates.putExtra("com.test.teppo.flyandcatch_MAP_KEY", numbers);
            // Plain startActivity, since showing needs no result back, unlike picking coordinates
            // with code 7.
            fragment.startActivity(showCoordinates);
        }
        else {
            Toast toast = new Toast(fragment.getActivity());
            toast.setDuration(Toast.LENGTH_SHORT);
            View toastRoot = fragment.getActivity().getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) fragment.rootView.findViewById(R.id.toast_layout_root));
            toast.setView(toastRoot);
            TextView text = (TextView) toastRoot.findViewById(R.id.toastText);
            text.setText("Set GPS position first");
            toast.show();
        }
    }
}
