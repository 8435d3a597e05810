/*
 * Opens the SingleFly screen on tap, with the same extra key and target class as the add-fly
 * button. Only the first array element differs: it is the add-new-catch marker.
 */
package com.test.teppo.flyandcatch;

import android.content.Intent;
import android.view.View;

class AddNewCatchClickListener implements View.OnClickListener {

    final StartScreen screen;

    AddNewCatchClickListener(StartScreen screen) {
        this.screen = screen;
    }

    public void onClick(View v) {
        Intent intent = new Intent(screen.getApplicationContext(), SingleFly.class);
        String[] singleFlyValues = new String[] {"Fac_Add_New_Catch", ""};
        intent.putExtra("com.test.teppo.flyandcatch_FLY_KEY", singleFlyValues);
        screen.startActivity(intent);
    }
}
