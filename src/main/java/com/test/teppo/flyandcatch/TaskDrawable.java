package com.test.teppo.flyandcatch;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

// class to check if this task is still assigned to called view
class TaskDrawable extends ColorDrawable {
    // weak reference to task
    private final WeakReference taskRef;
    // constructor with background color and weak reference to task
    public TaskDrawable(ImageLoadTask loadTask) {
        // Black placeholder shown while the bitmap loads.
        super(Color.BLACK);
        // Held weakly so the drawable does not keep a finished or cancelled task alive.
        taskRef = new WeakReference(loadTask);
    }
    // method that returns this task
    // called view is still assigned to if result is not null
    public ImageLoadTask getTask() {
        // Returns null once the task has been collected.
        return (ImageLoadTask)taskRef.get();
    }
}
