package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for appcompat-v7's ActionBar, which no registry here serves: the title goes to the
 * window's action bar.
 */
public class ActionBar {

    private final Activity activity;

    ActionBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * Sets the activity's title, unlike appcompat, which leaves it unchanged.
     */
    public void setTitle(CharSequence title) {
        activity.setTitle(title);
    }
}
