package com.test.teppo.flyandcatch;

import android.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

// This class listens Date and timer choice from dialog.
class DateTimeSetListener implements View.OnClickListener {
    final TimePicker timePicker;
    final DatePicker datePicker;
    final AlertDialog dialog;
    final DateTimeClickListener owner;

    DateTimeSetListener(DateTimeClickListener owner, TimePicker timePicker, DatePicker datePicker, AlertDialog dialog) {
        this.owner = owner;
        this.timePicker = timePicker;
        this.datePicker = datePicker;
        this.dialog = dialog;
    }

    // Here we get the date from timePicker and datePicker and set it to edit field.
    @Override
    public void onClick(View v) {
        // Minutes are always shown with two digits.
        String minutesString = String.format("%02d",timePicker.getCurrentMinute());
        // The month from DatePicker is zero-based, so one is added; 5 March 2024 at 9:05 becomes
        // "5-3-2024 9:05". Day, month and hour are not zero-padded, only minutes.
        owner.fragment.dateTimeEdit.setText(datePicker.getDayOfMonth() + "-" + (datePicker.getMonth() + 1) +
                "-" + datePicker.getYear() + " " + timePicker.getCurrentHour() + ":" + minutesString);
        // The dialog is dismissed only after the text is set, so the edit field holds the picked
        // value once it closes.
        dialog.dismiss();
    }
}
