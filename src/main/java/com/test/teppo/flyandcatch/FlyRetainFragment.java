package com.test.teppo.flyandcatch;

import android.os.Bundle;
import android.support.v4.app.Fragment;

//retain fragment for saving entry values over screen orientation change
public class FlyRetainFragment extends Fragment {

    // fly data object
    private Fly fly;

    // state of edit/add fragment controls
    private boolean enabled;
    // state of edit/add fragment button
    private boolean flyButtonEnabled;

    // orientation at the time the values were saved
    private int orientation;

    // boolean value whether this fly is new or not
    private boolean newFly;
    // boolean value whether this fly can be edited or not
    private boolean editable;

    // getters and setters
    public Fly getFly() {
        return fly;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFlyButtonEnabled() {
        return flyButtonEnabled;
    }

    /**
     * Stored so a rotation can be detected by comparing with the current orientation.
     */
    public int getOrientation() {
        return orientation;
    }

    public boolean isNewFly() {
        return newFly;
    }

    /**
     * True when the fly may be edited.
     */
    public boolean isEditable() {
        return editable;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setFly(Fly fly) {
        this.fly = fly;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps the fly and control states over activity recreation.
        setRetainInstance(true);
    }

    public void setFlyButtonEnabled(boolean flyButtonEnabled) {
        this.flyButtonEnabled = flyButtonEnabled;
    }

    // setter for fly is new variable
    public void setNewFly(boolean newFly) {
        this.newFly = newFly;
    }

    // setter for fly is editable variable
    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
