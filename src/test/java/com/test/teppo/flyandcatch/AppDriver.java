package com.test.teppo.flyandcatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Drives the app's screens as a user does: start, click, go to the started screen, leave. */
abstract class AppDriver {

    /**
     * Every DataStore instance sees the same maps, so they are emptied before each test. With the
     * executor override, async tasks run on the calling thread, so saves and loads finish before
     * the next assertion.
     */
    @Before
    public void emptyStoreAndRunTasksInline() {
        new DataStore().setFlyMap(new HashMap<>());
        new DataStore().setCatchMap(new HashMap<>());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A fly already in the fly box, as a saved one is after loading. */
    static Fly storedFly(String name, String type) {
        Fly fly = new Fly();
        fly.assignId();
        fly.setName(name);
        fly.setCategory(type);
        new DataStore().getFlyMap().put(fly.getId(), fly);
        return fly;
    }

    static Catch storedCatch(String species, String location) {
        Catch fish = new Catch();
        fish.assignId();
        fish.setSpecies(species);
        fish.setLocation(location);
        new DataStore().getCatchMap().put(fish.getId(), fish);
        return fish;
    }

    /**
     * The main looper is paused under Robolectric, so posted work waits until this runs it.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static StartScreen startApp() {
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        idle();
        return screen;
    }

    /** Clicks the view and opens the activity that the click started. */
    static <T extends Activity> ActivityController<T> clickAndOpen(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        return open(from, type);
    }

    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // Takes the intent of the latest start and removes it from the queue. Each started
        // activity can therefore be opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** Opens a row of the fly or catch collection as a user taps it. */
    static ActivityController<SingleFly> openFromCollection(int collectionButton, int row) {
        FlyList list = clickAndOpen(startApp(), collectionButton, FlyList.class).get();
        tapRow(list, row);
        return open(list, SingleFly.class);
    }

    /** Leaves the screen with Back. */
    static void leave(ActivityController<?> controller) {
        // Back runs first, then the lifecycle down to destroy, as a user's Back would. The tests
        // check what is stored only after this.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        idle();
    }

    static ListView listOf(FlyList list) {
        return ((FLyListFragment) list.getSupportFragmentManager().findFragmentById(R.id.flylist_fragment)).getListView();
    }

    /** The title and description of each row that the list shows. */
    static List<String> rows(FlyList list) {
        ListView view = listOf(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // Passing no recycled view makes each row be built fresh, so rows can be read without
            // the ListView being laid out.
            View row = view.getAdapter().getView(i, null, view);
            // Each row comes out as label|label2, e.g. Adams|Dry fly.
            rows.add(((TextView) row.findViewById(R.id.label)).getText() + "|" + ((TextView) row.findViewById(R.id.label2)).getText());
        }
        return rows;
    }

    static void tapRow(FlyList list, int row) {
        shadowOf(listOf(list)).performItemClick(row);
        idle();
    }

    /** Clicks the button that asks the list for a fly or catch, taps the row and hands the answer back. */
    static FlyList pickFromList(Activity caller, int buttonId, int row) {
        caller.findViewById(buttonId).performClick();
        // The list was started for a result. Its answer is handed back to the caller below.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        FlyList list = Robolectric.buildActivity(FlyList.class, request).setup().get();
        idle();
        tapRow(list, row);
        // Activities built one by one do not deliver results to each other, so the list's code and
        // intent are passed to the caller here.
        shadowOf(caller).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
        return list;
    }

    static void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    /** Answers the latest dialog with its button (DialogInterface.BUTTON_POSITIVE, ...). */
    static void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    static String dialogMessage() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown. The text is read from the app's own toast layout.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toastText)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
