package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for appcompat-v7's ActionBarActivity, which no registry here serves: a support
 * FragmentActivity whose action bar is the window's own.
 */
public class ActionBarActivity extends FragmentActivity {

    /**
     * A new object on every call, where appcompat returns the same one.
     */
    public ActionBar getSupportActionBar() {
        return new ActionBar(this);
    }
}
