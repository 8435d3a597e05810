package android.support.v4.content;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the support library's ContextCompat, which support-v4 r7 (the one served) lacks:
 * hands on to the framework.
 */
public class ContextCompat {

    public static File[] getExternalFilesDirs(Context context, String type) {
        return context.getExternalFilesDirs(type);
    }
}
