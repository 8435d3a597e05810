package com.test.teppo.flyandcatch;

import android.view.View;

// This class listens and handles date selection TextView focus change.
class DateFocusListener implements View.OnFocusChangeListener {
    final CatchEditFragment fragment;

    DateFocusListener(CatchEditFragment fragment) {
        this.fragment = fragment;
    }

    // Here we clear the set date.
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When focus is set to the dateTime field the date is reset.
        if (hasFocus) {
            // "0-0-0 0:0" is the empty date value; any other text is replaced by it.
            if (!fragment.dateTimeEdit.getText().toString().equals("0-0-0 0:0")) {
                fragment.dateTimeEdit.setText("0-0-0 0:0");
                // Disabling the field keeps focus from returning and resetting it again.
                fragment.dateTimeEdit.setEnabled(false);
                fragment.dateTimeEdit.clearFocus();
            } else {
                fragment.dateTimeEdit.clearFocus();
            }
        }
    }
}
