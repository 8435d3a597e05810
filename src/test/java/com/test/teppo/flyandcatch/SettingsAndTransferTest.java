/*
 * Robolectric tests of the settings screen and of export and import from the start screen's menu.
 * pick clicks an item in whichever dialog was shown last. transfer opens the Export/Import menu
 * item, answers its question with a button (positive exports, neutral imports), then picks item 0
 * of the dialog that follows. Export writes FaCData, holding the data file and a copy of
 * FaCPictures, under the first external files folder, and import restores from there.
 */
package com.test.teppo.flyandcatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndTransferTest extends AppDriver {

    private static void pick(int item) {
        // Acts on the latest dialog, so it must run right after the action that showed the
        // intended dialog.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        idle();
    }

    @Test
    public void aSortChosenOnTheSettingsScreenOrdersTheFlyList() {
        storedFly("Adams", "Wet fly");
        storedFly("Zulu", "Dry fly");
        StartScreen start = startApp();
        PreferencesActivity settings = clickAndOpen(start, R.id.button_settings, PreferencesActivity.class).get();
        ListView list = settings.getListView();
        // Six preferences are listed; item 0 is the fly sort choice and item 4 the
        // delete-on-remove switch.
        assertEquals(6, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        idle();
        // Item 1 of the sort dialog stores "byType".
        pick(1);
        assertEquals("byType", PreferenceManager.getDefaultSharedPreferences(start).getString("pref_sort_fly", ""));
        // Sorted by type, "Dry fly" comes before "Wet fly", so Zulu precedes Adams even though
        // Adams comes first by name.
        assertEquals(Arrays.asList("Zulu|Dry fly", "Adams|Wet fly"),
                rows(clickAndOpen(start, R.id.button_fly_collection, FlyList.class).get()));

        shadowOf(list).performItemClick(4);
        idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(start).getBoolean("pref_delete_onRemove_image", false));
    }

    private static void transfer(StartScreen start, int choice) {
        menu(start, R.id.action_expimp);
        assertEquals("Export or Import data", dialogMessage());
        // Chooses the action, then the next line clicks item 0 of the dialog that follows.
        answerDialog(choice);
        pick(0);
    }

    @Test
    public void exportedDataAndPicturesComeBackOnImport() throws Exception {
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FaCPictures");
        File photo = PhotoJobsTest.image(new File(pictures, "adams.jpg"));
        StartScreen start = startApp();
        ActivityController<SingleFly> newFly = clickAndOpen(start, R.id.button_new_fly, SingleFly.class);
        type(newFly.get(), R.id.fly_name_edittext, "Adams");
        leave(newFly);
        transfer(start, DialogInterface.BUTTON_POSITIVE);
        File data = new File(start.getExternalFilesDirs("")[0], "FaCData");
        assertTrue(new File(data, "facflydata.ser").exists());
        assertTrue(new File(data, "FaCPictures/adams.jpg").exists());

        // Clears the flies in memory and deletes the picture, so that only the import can bring
        // them back.
        new DataStore().setFlyMap(new HashMap<>());
        photo.delete();
        transfer(start, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(photo.exists());
        assertEquals(Arrays.asList("Adams|Dry fly"), rows(clickAndOpen(start, R.id.button_fly_collection, FlyList.class).get()));
        // After clearing again, a fresh start still finds Adams, so the import also wrote the
        // saved file that start-up loads.
        new DataStore().setFlyMap(new HashMap<>());
        startApp();
        assertEquals("Adams", new DataStore().getFlyMap().get(0).getName());
    }

    @Test
    public void importWithoutExportedDataFailsAndExportReplacesAnOldExport() throws Exception {
        StartScreen start = startApp();
        // Importing before any export fails with a toast.
        transfer(start, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("Some problem occurred", toast());

        // A file left in an old export's pictures folder is gone after a new export.
        File stale = PhotoJobsTest.image(new File(start.getExternalFilesDirs("")[0], "FaCData/FaCPictures/old.jpg"));
        transfer(start, DialogInterface.BUTTON_POSITIVE);
        assertFalse(stale.exists());

        menu(start, R.id.action_expimp);
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        // The negative button closes the dialog without a transfer.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
