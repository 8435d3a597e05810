/*
 * Opens the preferences screen from the start screen when clicked, passing no extras.
 */
package com.test.teppo.flyandcatch;

import android.content.Intent;
import android.view.View;

class OpenPreferencesListener implements View.OnClickListener {

    final StartScreen screen;

    OpenPreferencesListener(StartScreen screen) {
        this.screen = screen;
    }

    public void onClick(View v) {
        Intent intent = new Intent(screen.getApplicationContext(), PreferencesActivity.class);
        screen.startActivity(intent);
    }
}
