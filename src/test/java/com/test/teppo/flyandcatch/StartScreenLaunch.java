/*
 * Launches the start screen for viewing rather than for checking: it asserts nothing and prints
 * the title, each button's text, the options-menu titles and how many flies and catches were
 * loaded. It then draws the window into a PNG.
 */
package com.test.teppo.flyandcatch;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Starts the app in Robolectric as the phone's launcher does and shows its start screen: prints
 * what it shows and writes a PNG of the window to target/start_screen.png. With
 * -Dfac.files=DIR, the files in DIR (flyhashmap.ser, catchhashmap.ser) are put in the app's files
 * folder first, as saved data. Run: mvn -q test -Dtest=StartScreenLaunch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenLaunch {

    @Test
    public void launch() throws Exception {
        String saved = System.getProperty("fac.files");
        // Saved files are copied before the activity is built, so the start-up load reads them.
        // listFiles() gives null for a folder that does not exist, and the loop would then throw.
        if (saved != null) {
            File filesDir = org.robolectric.RuntimeEnvironment.getApplication().getFilesDir();
            for (File file : new File(saved).listFiles()) {
                Files.copy(file.toPath(), new File(filesDir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // AsyncTask work runs inline on the calling thread instead of on a pool, so the data load
        // is done before the prints.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        // Runs what is still posted to the main looper, such as the load's completion, before
        // anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Title: " + screen.getTitle());
        printButtons(screen.getWindow().getDecorView());
        // The options menu is built into a RoboMenu by calling onCreateOptionsMenu directly.
        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu item: " + menu.getItem(i).getTitle());
        }
        System.out.println("Flies loaded: " + screen.store.getFlyMap().size()
                + ", catches loaded: " + screen.store.getCatchMap().size());

        // The class-level NATIVE graphics mode lets draw() produce real pixels.
        View window = screen.getWindow().getDecorView();
        // The size comes from the layout done by setup(); a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working folder, so target/ must already exist there.
        try (FileOutputStream out = new FileOutputStream("target/start_screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window picture: target/start_screen.png");
    }

    /**
     * Walks the view tree depth-first and prints buttons in layout order; a Button is reported
     * without looking inside it.
     */
    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("Button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
