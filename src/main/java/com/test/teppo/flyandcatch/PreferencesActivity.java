package com.test.teppo.flyandcatch;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: the sort orders of the lists, the map type and the image deletion
 * switches, read by the other screens from the default shared preferences.
 */
public class PreferencesActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys in R.xml.preferences must match the ones the screens read, such as
        // pref_sort_catch and pref_sort_fly.
        addPreferencesFromResource(R.xml.preferences);
    }
}
