/*
 * Start-screen button that opens the list screen in fly mode. If no flies are stored yet, it shows
 * a short custom toast asking the user to add a fly first.
 */
package com.test.teppo.flyandcatch;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

class OpenFlyListListener implements View.OnClickListener {

    final StartScreen screen;

    OpenFlyListListener(StartScreen screen) {
        this.screen = screen;
    }

    public void onClick(View v) {
        // Reads the shared static fly map, so the check reflects whatever was loaded or imported
        // last.
        if (screen.store.getFlyMap().size() == 0) {
            Toast toast = new Toast(screen.getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            View toastView = screen.getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) screen.findViewById(R.id.toast_layout_root));
            toast.setView(toastView);
            TextView text = (TextView) toastView.findViewById(R.id.toastText);
            text.setText("Add New Fly First");
            toast.show();
        } else {
            Intent intent = new Intent(screen.getApplicationContext(), FlyList.class);
            // FlyList serves both lists; this extra value selects the fly list.
            intent.putExtra("com.test.teppo.flyandcatch_LIST_KEY", "FLY");
            screen.startActivity(intent);
        }
    }
}
