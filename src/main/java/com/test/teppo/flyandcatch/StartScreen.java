/*
 * Entry screen. onCreate connects five buttons to listener objects that take this activity,
 * creates a DataStore and a BitmapCache, and starts a LoadDataTask. The options menu opens an
 * export/import dialog with three listener objects. showFileList turns a file array into a
 * chosen-action list dialog and passes the clicked path on to a TransferChoiceListener.
 */
package com.test.teppo.flyandcatch;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The start screen of the app, with buttons for adding and browsing flies and catches,
 * for the settings and a menu for exporting and importing data.
 */
public class StartScreen extends android.support.v7.app.ActionBarActivity {

    DataStore store;
    BitmapCache imageCache;
    private Button newFlyButton;
    private Button flyCollectionButton;
    private Button newCatchButton;
    private Button catchCollectionButton;

    /**
     * Null array entries are skipped, so a dialog index counts only non-null files. Example: [a,
     * null, b] becomes ["a", "b"], and index 1 means b. The same array is given to the listener so
     * it can match the clicked index to a path.
     */
    void showFileList(String action, File[] fileList) {
        List<String> listItems = new ArrayList<String>();

        for (int index = 0; index < fileList.length; index++) {
            if (fileList[index] != null) {
                listItems.add(fileList[index].getAbsolutePath());
            }
        }

        String[] dialogList = listItems.toArray(new String[listItems.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(StartScreen.this);
        builder.setTitle(action)
                .setItems(dialogList, new TransferChoiceListener(this, action, dialogList));
        builder.setNegativeButton(R.string.cancel, new DismissDialogListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_screen);

        // Created before the listeners and the load task.
        store = new DataStore();
        // A bitmap cache holding up to an eighth of the memory the app may use.
        imageCache = new BitmapCache(8);
        newFlyButton = (Button) findViewById(R.id.button_new_fly);
        newFlyButton.setOnClickListener(new AddFlyClickListener(this));
        flyCollectionButton = (Button) findViewById(R.id.button_fly_collection);
        flyCollectionButton.setOnClickListener(new OpenFlyListListener(this));
        newCatchButton = (Button) findViewById(R.id.button_new_catch);
        newCatchButton.setOnClickListener(new AddNewCatchClickListener(this));
        catchCollectionButton = (Button) findViewById(R.id.button_catch_collection);
        catchCollectionButton.setOnClickListener(new OpenCatchListListener(this));
        Button settingsButton = (Button) findViewById(R.id.button_settings);
        settingsButton.setOnClickListener(new OpenPreferencesListener(this));

        // Started last, after every button has its listener.
        new LoadDataTask(this).execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.start_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the export/import item is handled here. It opens a cancelable dialog with Export,
        // Import and Not now buttons.
        if (id == R.id.action_expimp) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Export or Import data");
            builder.setCancelable(true);
            builder.setPositiveButton("Export", new ExportChoiceListener(this));
            builder.setNeutralButton("Import", new ImportChoiceListener(this));
            builder.setNegativeButton("Not now", new CancelDialogListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // Any other menu item goes to the superclass.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onResume() {
        // Only calls the superclass.
        super.onResume();
    }
}
