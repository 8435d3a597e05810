package com.test.teppo.flyandcatch;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

// This class handles the get coordinates button click.
class GpsMapClickListener implements View.OnClickListener {
    final CatchEditFragment fragment;

    GpsMapClickListener(CatchEditFragment fragment) {
        this.fragment = fragment;
    }

    // Here we check that GPS is enabled and after that the map view is started.
    @Override
    public void onClick(View v) {
        LocationManager locator = (LocationManager) fragment.getActivity().getSystemService(Context.LOCATION_SERVICE);
        // The map is opened only when the GPS provider is enabled; otherwise a toast is shown and
        // nothing starts.
        if (!locator.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //if provider is disabled issue warning.
            Toast toast = new Toast(fragment.getActivity());
            toast.setDuration(Toast.LENGTH_SHORT);
            View toastRoot = fragment.getActivity().getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) fragment.rootView.findViewById(R.id.toast_layout_root));
            toast.setView(toastRoot);
            TextView text = (TextView) toastRoot.findViewById(R.id.toastText);
            text.setText("Enable GPS first");
            toast.show();
        } else{
            // The map extra is a two-item array: a mode string and a coordinate string, empty here
            // because coordinates are being picked.
            String[] mapName = new String[2];
            mapName[0]="GET_COORDINATES";
            mapName[1]="";
            // Here we start another activity, a map view, to get the coordinates.
            Intent getCoordinates = new Intent(fragment.getActivity(), MapActivity.class);
            getCoordinates.putExtra("com.test.teppo.flyandcatch_MAP_KEY", mapName);
            // Request code 7 identifies the coordinates result when it returns to this fragment.
            fragment.startActivityForResult(getCoordinates, 7);
        }
    }
}
