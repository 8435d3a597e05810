package com.test.teppo.flyandcatch;

import android.os.Bundle;

class SingleFlyLoadListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {
    final SingleFly fly;
    final Bundle args;

    SingleFlyLoadListener(SingleFly fly, Bundle args) {
        this.fly = fly;
        // A screen opened for the first time has no saved state.
        this.args = args != null ? args : new Bundle();
    }

    // Here we restore the fly data to the view and toggle the showing state.
    @Override
    public void onBackStackChanged() {
        if (fly.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                fly.editModeAllowed=true;
                // Get the fly key passed to the activity.
                String[] flyKey = fly.getIntent().getStringArrayExtra("com.test.teppo.flyandcatch_FLY_KEY");

                // Each run flips showingFly, then restores the state with the passed fly key.
                if(fly.showingFly){
                    fly.showingFly=false;
                    fly.restoreState(args,flyKey);
                }
                else{
                    fly.showingFly=true;
                    fly.restoreState(args,flyKey);
                }

                // Pictures are refreshed after the state is restored.
                fly.refreshPictures();
        }
    }
}
