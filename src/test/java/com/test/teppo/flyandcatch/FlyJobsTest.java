/*
 * Drives the fly screens end to end: creating a fly and reloading it from flyhashmap.ser, key
 * assignment, the sorted fly collection, edit mode, deletion with its dialog, and the catch part
 * where a fly's catches are picked, shown and unlinked. Each test seeds DataStore through
 * storedFly and storedCatch, opens screens from the start screen as a user would, and checks both
 * what the screens show and what the store holds afterwards. A link is kept on both sides, the
 * fly's catch ids and the catch's fly index, and the tests check each side.
 */
package com.test.teppo.flyandcatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class FlyJobsTest extends AppDriver {

    @Test
    public void newFlyIsStoredSavedAndLoadedAgain() {
        StartScreen start = startApp();
        ActivityController<SingleFly> screen = clickAndOpen(start, R.id.button_new_fly, SingleFly.class);
        SingleFly fly = screen.get();
        assertEquals("Add New Fly", fly.getTitle().toString());
        type(fly, R.id.fly_name_edittext, "Royal Wulff");
        ((Spinner) fly.findViewById(R.id.flytype_spinner)).setSelection(2);
        // Position 2 of the type spinner is expected to store as Nymph; idle lets the selection
        // take effect before leaving.
        idle();
        // The text typed in the description field comes back as the hook size.
        type(fly, R.id.fly_description_edittext, "12");
        type(fly, R.id.fly_recipe_edittext, "Moose hair tail");
        leave(screen);

        // Leaving writes the fly map to the app's files directory.
        assertTrue(new File(start.getFilesDir(), "flyhashmap.ser").exists());
        // Emptying the in-memory map and starting again shows that the fly is loaded back from
        // that file.
        new DataStore().setFlyMap(new HashMap<>());
        startApp();
        Fly stored = new DataStore().getFlyMap().get(0);
        assertEquals("Royal Wulff", stored.getName());
        assertEquals("Nymph", stored.getCategory());
        assertEquals("12", stored.getHookSize());
        assertEquals("Moose hair tail", stored.getNotes());
    }

    @Test
    public void flyWithBlankNameIsNotStored() {
        ActivityController<SingleFly> screen = clickAndOpen(startApp(), R.id.button_new_fly, SingleFly.class);
        // A name of only spaces counts as blank, so nothing is stored.
        type(screen.get(), R.id.fly_name_edittext, "   ");
        leave(screen);
        assertTrue(new DataStore().getFlyMap().isEmpty());
    }

    @Test
    public void newFliesAndCatchesTakeTheLowestFreeId() {
        // Worked example: Adams is put under key 0, Zulu under key 1 and then moved to key 2, and
        // Pike under catch key 0, leaving key 1 free in both maps.
        storedFly("Adams", "Dry fly");
        storedFly("Zulu", "Wet fly").assignId();
        storedCatch("Pike", "");
        new DataStore().getFlyMap().put(2, new DataStore().getFlyMap().remove(1));
        StartScreen start = startApp();
        ActivityController<SingleFly> screen = clickAndOpen(start, R.id.button_new_fly, SingleFly.class);
        type(screen.get(), R.id.fly_name_edittext, "Montana");
        leave(screen);
        screen = clickAndOpen(start, R.id.button_new_catch, SingleFly.class);
        type(screen.get(), R.id.catch_species_edittext, "Perch");
        leave(screen);
        // Each new item takes the lowest free key, 1, rather than one past the highest.
        assertEquals("Montana", new DataStore().getFlyMap().get(1).getName());
        assertEquals("Perch", new DataStore().getCatchMap().get(1).getSpecies());
    }

    @Test
    public void collectionListsFliesInTheChosenOrderAndOpensOneReadOnly() {
        // Both sort keys give Adams, Montana, zulu here: by name directly, and by type through Dry
        // fly, Nymph, Wet fly.
        storedFly("zulu", "Wet fly");
        storedFly("Adams", "Dry fly");
        storedFly("Montana", "Nymph");
        StartScreen start = startApp();
        PreferenceManager.getDefaultSharedPreferences(start).edit().putString("pref_sort_fly", "byName").commit();
        FlyList list = clickAndOpen(start, R.id.button_fly_collection, FlyList.class).get();
        assertEquals("Fly Collection", list.getTitle().toString());
        // Each row shows the name, then the type.
        assertEquals(Arrays.asList("Adams|Dry fly", "Montana|Nymph", "zulu|Wet fly"), rows(list));

        PreferenceManager.getDefaultSharedPreferences(start).edit().putString("pref_sort_fly", "byType").commit();
        list = clickAndOpen(start, R.id.button_fly_collection, FlyList.class).get();
        assertEquals(Arrays.asList("Adams|Dry fly", "Montana|Nymph", "zulu|Wet fly"), rows(list));
        // Row 2 is zulu, which opens read-only.
        tapRow(list, 2);
        SingleFly fly = open(list, SingleFly.class).get();
        assertEquals("zulu", fly.getTitle().toString());
        assertFalse(fly.findViewById(R.id.fly_name_edittext).isEnabled());
    }

    @Test
    public void emptyCollectionSaysAddAFlyFirst() {
        StartScreen start = startApp();
        start.findViewById(R.id.button_fly_collection).performClick();
        assertEquals("Add New Fly First", toast());
        // With no flies stored the button only shows a toast and starts no activity.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void editModeUnlocksTheFieldsAndTheChangeIsStored() {
        Fly stored = storedFly("Adams", "Dry fly");
        ActivityController<SingleFly> screen = openFromCollection(R.id.button_fly_collection, 0);
        SingleFly fly = screen.get();
        // The edit menu item toggles: the first press enables the fields, the second disables
        // them, and the typed name is stored on leaving.
        menu(fly, R.id.action_edit);
        assertEquals("Edit Mode Enabled", toast());
        assertTrue(fly.findViewById(R.id.fly_name_edittext).isEnabled());
        type(fly, R.id.fly_name_edittext, "Parachute Adams");
        menu(fly, R.id.action_edit);
        assertEquals("Edit Mode Disabled", toast());
        assertFalse(fly.findViewById(R.id.fly_name_edittext).isEnabled());
        leave(screen);
        assertEquals("Parachute Adams", new DataStore().getFlyMap().get(stored.getId()).getName());
    }

    @Test
    public void deleteAsksThenRemovesTheFlyUnlinksItsCatchesAndCloses() {
        Fly stored = storedFly("Adams", "Dry fly");
        Catch fish = storedCatch("Grayling", "Kemijoki");
        stored.addCatch(fish.getId());
        fish.setFlyIndex(stored.getId());
        SingleFly fly = openFromCollection(R.id.button_fly_collection, 0).get();

        menu(fly, R.id.action_delete);
        assertEquals("Delete Fly Adams", dialogMessage());
        // The negative answer keeps the fly.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new DataStore().getFlyMap().containsKey(stored.getId()));

        menu(fly, R.id.action_delete);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Deleted: Adams", toast());
        // A confirmed deletion also closes the screen.
        assertTrue(fly.isFinishing());
        assertTrue(new DataStore().getFlyMap().isEmpty());
        assertEquals(-1, fish.getFlyIndex());
        // A placeholder fly at key 9 followed by a restart checks that the saved map, left empty
        // by the deletion, replaces what is in memory.
        new DataStore().setFlyMap(new HashMap<>(Collections.singletonMap(9, new Fly())));
        startApp();
        assertTrue(new DataStore().getFlyMap().isEmpty());
    }

    @Test
    public void deletingAnUnnamedNewFlyJustCloses() {
        SingleFly fly = clickAndOpen(startApp(), R.id.button_new_fly, SingleFly.class).get();
        // A new fly without a name has nothing to delete, so the screen closes and no
        // DecisionDialog fragment is added.
        menu(fly, R.id.action_delete);
        assertTrue(fly.isFinishing());
        assertNull(fly.getFragmentManager().findFragmentByTag("DecisionDialog"));
    }

    @Test
    public void catchPartAddsAPickedCatchShowsItAndUnlinksItOnLongPress() {
        Fly stored = storedFly("Adams", "Dry fly");
        Catch fish = storedCatch("Grayling", "Kemijoki");
        SingleFly fly = openFromCollection(R.id.button_fly_collection, 0).get();
        // The catch part opens for a named fly and shows its container.
        fly.findViewById(R.id.button_fish_data_show).performClick();
        assertEquals(View.VISIBLE, fly.findViewById(R.id.caught_fish_linear).getVisibility());

        // Row 0 is Grayling, the only catch, and picking it links it on both sides.
        FlyList picker = pickFromList(fly, R.id.button_add_fish, 0);
        assertEquals("Select Catch", picker.getTitle().toString());
        assertEquals(Arrays.asList(fish.getId()), stored.getCatchIds());
        assertEquals(stored.getId(), new DataStore().getCatchMap().get(fish.getId()).getFlyIndex());

        android.widget.ListView catches = fly.findViewById(android.R.id.list);
        // Tapping a catch in the fly's own list shows it read-only in the same activity; Back
        // returns to the fly.
        shadowOf(catches).performItemClick(0);
        idle();
        assertEquals("Grayling", fly.getTitle().toString());
        assertFalse(fly.findViewById(R.id.catch_species_edittext).isEnabled());
        fly.onBackPressed();
        idle();
        assertEquals("Adams", fly.getTitle().toString());

        // A picked catch turned edit mode on, so a long press unlinks.
        fly.findViewById(R.id.button_fish_data_show).performClick();
        // The list is looked up again after the catch part is reopened.
        catches = fly.findViewById(android.R.id.list);
        // The long-click listener is called directly with no row view; position 0 is Grayling.
        catches.getOnItemLongClickListener().onItemLongClick(catches, null, 0, 0);
        assertTrue(stored.getCatchIds().isEmpty());
        assertEquals(-1, fish.getFlyIndex());
    }

    @Test
    public void eachTappedCatchOfTheFlyIsShown() {
        Fly stored = storedFly("Adams", "Dry fly");
        // Grayling and Trout get catch keys 0 and 1 and are linked in that order, so they are
        // expected at rows 0 and 1.
        for (String species : new String[] {"Grayling", "Trout"}) {
            Catch fish = storedCatch(species, "Kemijoki");
            fish.setFlyIndex(stored.getId());
            stored.addCatch(fish.getId());
        }
        SingleFly fly = openFromCollection(R.id.button_fly_collection, 0).get();
        fly.findViewById(R.id.button_fish_data_show).performClick();
        for (String species : new String[] {"Grayling", "Trout"}) {
            // The list is looked up again after each Back.
            android.widget.ListView catches = fly.findViewById(android.R.id.list);
            shadowOf(catches).performItemClick(species.equals("Grayling") ? 0 : 1);
            idle();
            assertEquals(species, fly.getTitle().toString());
            assertEquals(species, ((android.widget.TextView) fly.findViewById(R.id.catch_species_edittext)).getText().toString());
            fly.onBackPressed();
            idle();
        }
    }

    @Test
    public void catchPartRules() {
        // This catch is already linked to Adams, so the new fly must refuse it.
        Fly other = storedFly("Adams", "Dry fly");
        Catch fish = storedCatch("Grayling", "Kemijoki");
        fish.setFlyIndex(other.getId());
        SingleFly fly = clickAndOpen(startApp(), R.id.button_new_fly, SingleFly.class).get();
        // On an unnamed new fly the catch part answers with a toast.
        fly.findViewById(R.id.button_fish_data_show).performClick();
        assertEquals("Set name for fly first", toast());
        type(fly, R.id.fly_name_edittext, "Woolly Bugger");
        fly.findViewById(R.id.button_fish_data_show).performClick();
        // Row 0 is the catch linked to Adams, so picking it is refused with a toast.
        pickFromList(fly, R.id.button_add_fish, 0);
        assertEquals("Catch has already fly defined.", toast());
    }

    @Test
    public void typedFlySurvivesAScreenTurn() {
        ActivityController<SingleFly> screen = clickAndOpen(startApp(), R.id.button_new_fly, SingleFly.class);
        type(screen.get(), R.id.fly_name_edittext, "Royal Wulff");
        // Landscape plus recreate rebuilds the screen; the typed name must come back and be stored
        // on leaving.
        RuntimeEnvironment.setQualifiers("+land");
        screen.recreate();
        idle();
        assertEquals("Royal Wulff", ((android.widget.TextView) screen.get().findViewById(R.id.fly_name_edittext)).getText().toString());
        leave(screen);
        assertEquals("Royal Wulff", new DataStore().getFlyMap().get(0).getName());
    }
}
