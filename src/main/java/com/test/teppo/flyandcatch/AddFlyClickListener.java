/*
 * Opens the SingleFly screen from the start screen on tap. It passes a two-element string array:
 * the add-new-fly marker, then an empty string.
 */
package com.test.teppo.flyandcatch;

import android.content.Intent;
import android.view.View;

class AddFlyClickListener implements View.OnClickListener {

    final StartScreen screen;

    AddFlyClickListener(StartScreen screen) {
        this.screen = screen;
    }

    public void onClick(View v) {
        Intent intent = new Intent(screen.getApplicationContext(), SingleFly.class);
        String[] singleFlyValues = new String[] {"Fac_Add_New_Fly", ""};
        intent.putExtra("com.test.teppo.flyandcatch_FLY_KEY", singleFlyValues);
        screen.startActivity(intent);
    }
}
