package com.test.teppo.flyandcatch;

import android.view.View;

// This class listens and handles coordinates selection TextView focus change.
class CoordinatesFocusListener implements View.OnFocusChangeListener {
    final CatchEditFragment fragment;

    CoordinatesFocusListener(CatchEditFragment fragment) {
        this.fragment = fragment;
    }

    // Here we check that is there a position to remove or not.
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When focus is set to the gpsEdit field the coordinates are reset.
        if (hasFocus) {
            // "0.0 0.0" is the empty coordinate value; any other text is replaced by it.
            if (!fragment.gpsEdit.getText().toString().equals("0.0 0.0")) {
                fragment.gpsEdit.setText("0.0 0.0");
                // Disabling the field keeps focus from returning and resetting it again.
                fragment.gpsEdit.setEnabled(false);
                fragment.gpsEdit.clearFocus();
            } else {
                fragment.gpsEdit.clearFocus();
            }
        }
    }
}
