/*
 * Drives the catch screens end to end through the AppDriver helpers, whose setup empties both
 * in-memory maps and runs async tasks inline before each test. A catch typed on a new-catch screen
 * reaches DataStore when the screen is left, and leaving also writes catchhashmap.ser. The tests
 * then check the sorted collection list, linking and showing a fly, the date-and-time dialog,
 * clearing filled fields on focus, deletion with its image switch, and keeping typed text across a
 * rotation.
 */
package com.test.teppo.flyandcatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CatchJobsTest extends AppDriver {

    /**
     * Reads the text a field currently shows on the screen.
     */
    private static String text(SingleFly screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void newCatchIsStoredAndSavedOnLeaving() {
        StartScreen start = startApp();
        ActivityController<SingleFly> screen = clickAndOpen(start, R.id.button_new_catch, SingleFly.class);
        SingleFly fish = screen.get();
        assertEquals("Add New Catch", fish.getTitle().toString());
        type(fish, R.id.catch_species_edittext, "Brown trout");
        type(fish, R.id.catch_weight_edittext, "1.5");
        // An empty length field is expected to store 0 while keeping the default cm unit.
        type(fish, R.id.catch_length_edittext, "");
        type(fish, R.id.catch_location_edittext, "Kemijoki");
        type(fish, R.id.catch_story_edittext, "On a dry fly at dusk");
        leave(screen);

        // The store was emptied beforehand and new catches take the lowest free key, so the first
        // catch is key 0.
        Catch stored = new DataStore().getCatchMap().get(0);
        assertEquals("Brown trout", stored.getSpecies());
        assertEquals(1.5f, stored.getWeight(), 0);
        assertEquals("kg", stored.getWeightUnit());
        assertEquals(0f, stored.getLength(), 0);
        assertEquals("cm", stored.getLengthUnit());
        assertEquals("Kemijoki", stored.getLocation());
        assertEquals("On a dry fly at dusk", stored.getNotes());
        // Leaving the screen writes the store to the app's files directory as well as keeping it
        // in memory.
        assertTrue(new File(start.getFilesDir(), "catchhashmap.ser").exists());
    }

    @Test
    public void catchWithBlankSpeciesIsNotStored() {
        // Nothing is typed, so the species stays blank and leaving must not add a catch.
        leave(clickAndOpen(startApp(), R.id.button_new_catch, SingleFly.class));
        assertTrue(new DataStore().getCatchMap().isEmpty());
    }

    @Test
    public void collectionListsCatchesInEachChosenOrderAndOpensOne() {
        // Trout has only a weight and grayling both weight and length, so the expected rows show
        // 1.5kg and 30.0cm: the length wins when set, and pike with neither shows an empty gap.
        Catch trout = storedCatch("trout", "Tana");
        trout.setWeight(1.5f);
        trout.setYear(5);
        trout.setMonth(3);
        trout.setDay(2024);
        Catch grayling = storedCatch("Grayling", "Aura");
        grayling.setWeight(0.5f);
        grayling.setLength(30);
        grayling.setYear(1);
        grayling.setMonth(6);
        grayling.setDay(2024);
        // The empty location puts pike first in the byLocation order.
        Catch pike = storedCatch("Pike", "");
        pike.setYear(20);
        pike.setMonth(5);
        pike.setDay(2023);
        StartScreen start = startApp();
        // Dates are stored as the date picker's text is read back: day-month-year in year, month, day.
        String trout1 = "trout 1.5kg |Tana 5-3-2024", grayling1 = "Grayling 30.0cm |Aura 1-6-2024", pike1 = "Pike  | 20-5-2023";
        // Worked date order for byDate: pike is 20 May 2023, trout 5 March 2024 and grayling 1
        // June 2024, so the oldest comes first.
        String[][] orders = {
                {"bySpecies", grayling1, pike1, trout1},
                {"byLocation", pike1, grayling1, trout1},
                {"byDate", pike1, trout1, grayling1}};
        FlyList list = null;
        for (String[] order : orders) {
            // commit writes the preference at once, so the list opened next already reads the new
            // order.
            PreferenceManager.getDefaultSharedPreferences(start).edit().putString("pref_sort_catch", order[0]).commit();
            list = clickAndOpen(start, R.id.button_catch_collection, FlyList.class).get();
            // The order name serves as the failure message, and the three expected rows follow it
            // in the array.
            assertEquals(order[0], Arrays.asList(order).subList(1, 4), rows(list));
        }
        // After the loop the list is the byDate one, so row 1 is trout.
        assertEquals("Catch Collection", list.getTitle().toString());
        tapRow(list, 1);
        SingleFly fish = open(list, SingleFly.class).get();
        assertEquals("trout", fish.getTitle().toString());
        // A catch opened from the collection starts read-only until edit mode is switched on.
        assertFalse(fish.findViewById(R.id.catch_species_edittext).isEnabled());
    }

    @Test
    public void emptyCollectionSaysAddACatchFirst() {
        startApp().findViewById(R.id.button_catch_collection).performClick();
        // With no catches stored the button answers with this toast.
        assertEquals("Add New Catch First", toast());
    }

    @Test
    public void setFlyLinksBothShowFlyShowsItAndFocusUnlinks() {
        Fly adams = storedFly("Adams", "Dry fly");
        ActivityController<SingleFly> screen = clickAndOpen(startApp(), R.id.button_new_catch, SingleFly.class);
        SingleFly fish = screen.get();
        type(fish, R.id.catch_species_edittext, "Brown trout");
        // Row 0 is the only fly; the link is made at once on both sides, so the fly already lists
        // catch id 0 before the catch is stored.
        FlyList picker = pickFromList(fish, R.id.button_set_fly, 0);
        assertEquals("Select Fly", picker.getTitle().toString());
        assertEquals("Adams", text(fish, R.id.catch_fly_used));
        assertEquals(Collections.singletonList(0), adams.getCatchIds());

        // Show fly swaps the same activity to the linked fly in read-only form, and Back returns
        // to the catch.
        fish.findViewById(R.id.button_show_fly).performClick();
        idle();
        assertEquals("Adams", fish.getTitle().toString());
        assertFalse(fish.findViewById(R.id.fly_name_edittext).isEnabled());
        // A fly shown from a catch cannot be switched to edit mode.
        menu(fish, R.id.action_edit);
        assertEquals("Editing not allowed", toast());
        fish.onBackPressed();
        idle();
        assertEquals("Add New Catch", fish.getTitle().toString());

        // Focusing the filled fly field clears it and removes the link on both sides, so the
        // stored catch ends with fly index -1.
        fish.findViewById(R.id.catch_fly_used).requestFocus();
        assertEquals("", text(fish, R.id.catch_fly_used));
        assertTrue(adams.getCatchIds().isEmpty());
        leave(screen);
        assertEquals(-1, new DataStore().getCatchMap().get(0).getFlyIndex());
    }

    @Test
    public void setAndShowFlyWithNothingToLinkSayWhy() {
        SingleFly fish = clickAndOpen(startApp(), R.id.button_new_catch, SingleFly.class).get();
        // With no flies stored set fly answers with a toast, and with no linked fly show fly does
        // the same.
        fish.findViewById(R.id.button_set_fly).performClick();
        assertEquals("Create new fly to collection first", toast());
        fish.findViewById(R.id.button_show_fly).performClick();
        assertEquals("There is no fly to show", toast());
    }

    @Test
    public void setTimeWritesThePickedDateThatTheCatchAndItsListRowShow() {
        ActivityController<SingleFly> screen = clickAndOpen(startApp(), R.id.button_new_catch, SingleFly.class);
        SingleFly fish = screen.get();
        type(fish, R.id.catch_species_edittext, "Perch");
        fish.findViewById(R.id.button_set_time).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(2024, 2, 5);
        ((TimePicker) dialog.findViewById(R.id.time_picker)).setHour(9);
        ((TimePicker) dialog.findViewById(R.id.time_picker)).setMinute(5);
        // The set button closes the dialog and fills the field: DatePicker months count from 0, so
        // (2024, 2, 5) shows 5-3-2024, and minute 5 is padded to 9:05.
        dialog.findViewById(R.id.date_time_set).performClick();
        assertEquals("5-3-2024 9:05", text(fish, R.id.catch_datetime_edittext));
        assertFalse(dialog.isShowing());
        leave(screen);
        FlyList list = clickAndOpen(startApp(), R.id.button_catch_collection, FlyList.class).get();
        // The row shows no weight or location, only the species and the date without the time.
        assertEquals(Collections.singletonList("Perch  | 5-3-2024"), rows(list));
        Catch stored = new DataStore().getCatchMap().get(0);
        // The date is stored day first in year, month and day, giving 5, 3 and 2024, with hour 9
        // and minute 5.
        assertEquals(5, stored.getYear());
        assertEquals(3, stored.getMonth());
        assertEquals(2024, stored.getDay());
        assertEquals(9, stored.getHour());
        assertEquals(5, stored.getMinute());
    }

    @Test
    public void focusOnAFilledDateFieldClearsIt() {
        Catch perch = storedCatch("Perch", "Aura");
        // A non-zero day gives the date field content to clear.
        perch.setDay(2024);
        ActivityController<SingleFly> screen = openFromCollection(R.id.button_catch_collection, 0);
        // Edit mode comes first because a catch opened from the collection is read-only.
        menu(screen.get(), R.id.action_edit);
        screen.get().findViewById(R.id.catch_datetime_edittext).requestFocus();
        // Focus resets every date and time part to zero, and leaving stores the zero day.
        assertEquals("0-0-0 0:0", text(screen.get(), R.id.catch_datetime_edittext));
        leave(screen);
        assertEquals(0, perch.getDay());
    }

    @Test
    public void deleteRemovesTheCatchFromItsFlyAndItsImagesWhenSetTo() throws Exception {
        // With this switch on, deleting a catch is expected to delete the files of its photos as
        // well.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_delete_obj_images", true).commit();
        Fly adams = storedFly("Adams", "Dry fly");
        Catch pike = storedCatch("Pike", "Oulujoki");
        // The catch is linked on both sides, so the deletion must also clear the fly's list of
        // catch ids.
        pike.setFlyIndex(adams.getId());
        adams.addCatch(pike.getId());
        File photo = PhotoJobsTest.image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pike.jpg"));
        // The photo is recorded as a file URI string; the deletion is expected to remove the file
        // it points to.
        pike.addPhoto(android.net.Uri.fromFile(photo).toString());
        SingleFly fish = openFromCollection(R.id.button_catch_collection, 0).get();
        menu(fish, R.id.action_delete);
        assertEquals("Delete Catch Pike", dialogMessage());
        // Only the positive answer deletes, and the toast names the species.
        answerDialog(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals("Deleted: Pike", toast());
        assertTrue(new DataStore().getCatchMap().isEmpty());
        assertTrue(adams.getCatchIds().isEmpty());
        assertFalse(photo.exists());
    }

    @Test
    public void typedCatchSurvivesAScreenTurn() {
        ActivityController<SingleFly> screen = clickAndOpen(startApp(), R.id.button_new_catch, SingleFly.class);
        type(screen.get(), R.id.catch_species_edittext, "Brown trout");
        // Landscape plus recreate rebuilds the activity, so the typed species must come back from
        // saved state and be stored on leaving.
        RuntimeEnvironment.setQualifiers("+land");
        screen.recreate();
        idle();
        assertEquals("Brown trout", text(screen.get(), R.id.catch_species_edittext));
        leave(screen);
        assertEquals("Brown trout", new DataStore().getCatchMap().get(0).getSpecies());
    }
}
