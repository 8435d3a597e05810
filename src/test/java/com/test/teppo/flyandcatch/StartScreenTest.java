/*
 * Robolectric tests of the start screen. The first writes a saved fly map and catch map with
 * ObjectFileStore, starts the app, checks the five button labels and the Export/Import menu title,
 * and checks that the maps were loaded into DataStore behind a "Loading data..." progress dialog.
 * The second shows that an unreadable fly file loads no flies instead of stopping the start.
 */
package com.test.teppo.flyandcatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest extends AppDriver {

    @Test
    public void startShowsTheButtonsAndLoadsTheSavedFliesAndCatchesBehindADialog() {
        Context app = RuntimeEnvironment.getApplication();
        HashMap<Integer, Fly> flies = new HashMap<>();
        Fly fly = new Fly();
        fly.setName("Adams");
        flies.put(0, fly);
        HashMap<Integer, Catch> catches = new HashMap<>();
        Catch fish = new Catch();
        fish.setSpecies("Grayling");
        catches.put(0, fish);
        // Written before startApp, under the file names the start-up load reads.
        new ObjectFileStore().writeMapFile(app, flies, "flyhashmap.ser");
        new ObjectFileStore().writeMapFile(app, catches, "catchhashmap.ser");

        StartScreen start = startApp();
        int[] buttons = {R.id.button_new_fly, R.id.button_fly_collection, R.id.button_new_catch,
                R.id.button_catch_collection, R.id.button_settings};
        String[] texts = {"New Fly", "Fly Collection", "New Catch", "Catch Collection", "Settings"};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(texts[i], ((Button) start.findViewById(buttons[i])).getText().toString());
        }
        RoboMenu menu = new RoboMenu(start);
        start.onCreateOptionsMenu(menu);
        assertEquals("Export/Import", menu.findItem(R.id.action_expimp).getTitle().toString());

        // The first dialog shown is the progress dialog. It is no longer showing after startApp,
        // which means the load has finished.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Loading data...", org.robolectric.Shadows.shadowOf(loading).getMessage().toString());
        assertFalse(loading.isShowing());
        assertEquals("Adams", new DataStore().getFlyMap().get(0).getName());
        assertEquals("Grayling", new DataStore().getCatchMap().get(0).getSpecies());
    }

    @Test
    public void aDamagedSavedFileLoadsNothing() throws Exception {
        // Three bytes are not a valid serialized stream, so reading the map fails and the fly map
        // stays empty.
        java.nio.file.Files.write(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "flyhashmap.ser").toPath(), new byte[] {1, 2, 3});
        startApp();
        assertEquals(0, new DataStore().getFlyMap().size());
    }
}
