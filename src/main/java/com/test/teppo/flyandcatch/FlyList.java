package com.test.teppo.flyandcatch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * mode decides which collection is shown and whether a tap opens the details screen (0, 1) or
 * returns an id to the caller (2, 3).
 */
public class FlyList extends android.support.v7.app.ActionBarActivity implements PositionListener {

    //0:Current flies, 1:Current catches, 2:Fly to select, 3:Catch to select
    private int mode = 0;
    DataStore collection;
    private ArrayList flies;
    private ArrayList catches;

    /**
     * Without a known sort preference, flies stay in the map's iteration order. The flies field is
     * kept so that onIndexChanged can turn a row position back into a Fly.
     */
    private void loadFlies() {

        //Load fly collection
        flies = new ArrayList<Fly>();

        for(Map.Entry<Integer, Fly> entry : collection.getFlyMap().entrySet()) {
            Fly fly = entry.getValue();
            flies.add(fly);
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        String sortMode = prefs.getString("pref_sort_fly", "");

        // The preference holds one value, so at most one of these sorts runs.
        if (sortMode.equals("byName")) {
            Collections.sort(flies, Fly.nameComparator);
        }
        if (sortMode.equals("byType")) {
            Collections.sort(flies, Fly.categoryComparator);
        }

        FLyListFragment f = (FLyListFragment) getSupportFragmentManager().findFragmentById(R.id.flylist_fragment);

        f.showFlies(flies);
    }
    /**
     * Same pattern as loadFlies. The catches field must hold the exact list shown, because tap
     * positions index into it.
     */
    private void loadCatches() {

        //Load catch collection
        catches = new ArrayList<Catch>();

        for(Map.Entry<Integer, Catch> entry : collection.getCatchMap().entrySet()) {
            Catch catchObject = entry.getValue();
            catches.add(catchObject);
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String sortmode = prefs.getString("pref_sort_catch", "");

        if (sortmode.equals("bySpecies")) {
            Collections.sort(catches, Catch.speciesComparator);
        }
        if (sortmode.equals("byLocation")) {
            Collections.sort(catches, Catch.locationComparator);
        }
        if (sortmode.equals("byDate")) {
            // Applied only for "byDate", with the three comparators combined by
            // CompositeComparator.
            Collections.sort(catches, new CompositeComparator(Catch.dayComparator,
                    Catch.monthComparator, Catch.yearComparator));
        }

        FLyListFragment f = (FLyListFragment) getSupportFragmentManager().findFragmentById(R.id.flylist_fragment);

        f.showCatches(catches);
    }

    /**
     * position must index the list last shown for the current mode. Any mode other than 0, 1 or 2
     * takes the catch-selection branch.
     */
    @Override
    public void onIndexChanged(int position) {

        //Open activity to show details of the selected item

        //Add Fly Id to intent to display in more details
        Intent showFly = new Intent(this, SingleFly.class);
        //if shown from fly list, show fly
        if(mode == 0) {
            // The details screen receives a String array of an action tag and the id as text, such
            // as {"Fac_Show_Fly", "7"}.
            showFly.putExtra("com.test.teppo.flyandcatch_FLY_KEY", new String[]{"Fac_Show_Fly", Integer.toString(((Fly)flies.get(position)).getId())});
            startActivity(showFly);
        }
        //if shown from catch list, show catch
        else if(mode == 1) {
            showFly.putExtra("com.test.teppo.flyandcatch_FLY_KEY", new String[]{"Fac_Show_Catch", Integer.toString(((Catch)catches.get(position)).getId())});
            startActivity(showFly);
        }
        //if used to select a fly, return its id
        else if(mode == 2) {
            Intent data = new Intent();
            // In selection modes the id goes back as an int extra under the same key, with
            // RESULT_OK, and the activity closes.
            data.putExtra("com.test.teppo.flyandcatch_FLY_KEY", ((Fly) flies.get(position)).getId());
            setResult(RESULT_OK, data);
            finish();
        }
        //if used to select a catch, return its id
        else {
            Intent data = new Intent();
            data.putExtra("com.test.teppo.flyandcatch_FLY_KEY", ((Catch) catches.get(position)).getId());
            setResult(RESULT_OK, data);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fly_list);

        //Load current fly book or catch book
        collection = new DataStore();

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();

        // A missing or unknown extra leaves mode at 0, the fly collection.
        String action = getIntent().getStringExtra("com.test.teppo.flyandcatch_LIST_KEY");
        if(action != null) {
            if(action.equals("FLY")) {
                mode = 0;
                actionBar.setTitle("Fly Collection");
            }
            if(action.equals("CATCH")) {
                mode = 1;
                actionBar.setTitle("Catch Collection");
            }
            if(action.equals("GET_FLY")) {
                mode = 2;
                actionBar.setTitle("Select Fly");
            }
            if(action.equals("GET_CATCH")) {
                mode = 3;
                actionBar.setTitle("Select Catch");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.fly_list, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_settings:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume()
    {
        // Lists are reloaded on every resume, so changes made on the details screen show up on
        // return. If the collection for the current mode is empty, the activity closes at once,
        // even when the other collection has items.
        super.onResume();

        //Load fly book or catch book based on the mode of the activity
        if(collection.getFlyMap().size() > 0 && (mode == 0 || mode == 2))
            loadFlies();
        else if(collection.getCatchMap().size() > 0 && (mode == 1 || mode == 3))
            loadCatches();
        else {
            finish();
        }


    }
}
