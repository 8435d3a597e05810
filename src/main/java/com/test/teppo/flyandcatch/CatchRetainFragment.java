package com.test.teppo.flyandcatch;

import android.os.Bundle;
import android.support.v4.app.Fragment;

// retain fragment for saving entry values over screen orientation change
public class CatchRetainFragment extends Fragment {

    // catch data object
    private Catch catchData;

    // state of edit/add fragment controls
    private boolean enabled;
    // state of edit/add fragment fly button
    private boolean flyButtonEnabled;

    // orientation at the time the values were saved
    private int orientation;

    // boolean value whether this catch is new or edited
    private boolean newCatch;

    // getters and setters
    public Catch getCatchData() {
        return catchData;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFlyButtonEnabled() {
        return flyButtonEnabled;
    }

    /**
     * The edit fragment compares this with the current orientation to tell whether a rotation
     * happened.
     */
    public int getOrientation() {
        return orientation;
    }

    // getter for catch is new value
    public boolean isNewCatch() {
        return newCatch;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setCatchData(Catch catchData) {
        this.catchData = catchData;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives activity recreation on rotation, so the catch and control
        // states are kept.
        setRetainInstance(true);
    }

    public void setFlyButtonEnabled(boolean flyButtonEnabled) {
        this.flyButtonEnabled = flyButtonEnabled;
    }

    // setter for catch is new variable
    public void setNewCatch(boolean newCatch) {
        this.newCatch = newCatch;
    }
}
