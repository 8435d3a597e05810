package com.test.teppo.flyandcatch;

/**
 * Host callback for passing a fly object.
 */
public interface CatchObjectCallback {
    // New fly object
    void passFly(Fly newFly);
}
