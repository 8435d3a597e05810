package com.test.teppo.flyandcatch;

import android.os.Bundle;

class SingleFlyLoadListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {
    final SingleFly activity;
    final Bundle args;

    SingleFlyLoadListener(SingleFly activity, Bundle args) {
        this.activity = activity;
        // A screen opened for the first time has no saved state.
        this.args = args != null ? args : new Bundle();
    }

    // Here we restore the fly data to the view and toggle the showing state.
    @Override
    public void onBackStackChanged() {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                activity.editModeAllowed=true;
                // Get the fly key passed to the activity.
                String[] flyKey = activity.getIntent().getStringArrayExtra("com.test.teppo.flyandcatch_FLY_KEY");

                // Each run flips showingFly, then restores the state with the passed fly key.
                if(activity.showingFly){
                    activity.showingFly=false;
                    activity.restoreState(args,flyKey);
                }
                else{
                    activity.showingFly=true;
                    activity.restoreState(args,flyKey);
                }

                // Pictures are refreshed after the state is restored.
                activity.refreshPictures();
        }
    }
}
