/*
 * Start-screen button that opens the list screen in catch mode. If no catches are stored yet, it
 * shows a short custom toast asking the user to add a catch first.
 */
package com.test.teppo.flyandcatch;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

class OpenCatchListListener implements View.OnClickListener {

    final StartScreen screen;

    OpenCatchListListener(StartScreen screen) {
        this.screen = screen;
    }

    public void onClick(View v) {
        // Reads the shared static catch map, so the check reflects whatever was loaded or imported
        // last.
        if (screen.store.getCatchMap().size() == 0) {
            Toast toast = new Toast(screen.getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            // The toast body comes from the shared toast layout; its text view is filled in below.
            View toastView = screen.getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) screen.findViewById(R.id.toast_layout_root));
            toast.setView(toastView);
            TextView text = (TextView) toastView.findViewById(R.id.toastText);
            text.setText("Add New Catch First");
            toast.show();
        } else {
            Intent intent = new Intent(screen.getApplicationContext(), FlyList.class);
            // FlyList serves both lists; this extra value selects the catch list.
            intent.putExtra("com.test.teppo.flyandcatch_LIST_KEY", "CATCH");
            screen.startActivity(intent);
        }
    }
}
