package com.test.teppo.flyandcatch;

import android.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

// set onClick action from date/time button
// when clicked, open dialog with date and time pickers
class DateTimeClickListener implements View.OnClickListener {

    // listen the caller
    final CatchEditFragment fragment;
    // constructor to initialize the calling fragment
    DateTimeClickListener(CatchEditFragment catchEdit) {
        fragment = catchEdit;
    }

    @Override
    public void onClick(View v) {

        // inflate date and time picker and create dialog
        View dialogView = View.inflate(fragment.getActivity(), R.layout.date_time_picker, null);
        AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity()).create();

        // get date and time picker objects from the view
        DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
        TimePicker timePicker = (TimePicker) dialogView.findViewById(R.id.time_picker);

        // set time picker to 24-hour format
        timePicker.setIs24HourView(true);
        // get the current hour of day for the default time picker view
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        // set current hour as the initial hour of the time picker
        timePicker.setCurrentHour(hour);

        // get set date button from the view and set clicklistener on it
        View dateTimeButton = dialogView.findViewById(R.id.date_time_set);
        // The set listener gets the dialog so it can close it after copying the chosen values.
        dateTimeButton.setOnClickListener(new DateTimeSetListener(this, timePicker, datePicker, dialog));

        // show dialog
        dialog.setView(dialogView);
        dialog.show();
        // enable date field
        fragment.dateTimeEdit.setEnabled(true);
    }
}
