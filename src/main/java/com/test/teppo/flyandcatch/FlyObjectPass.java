package com.test.teppo.flyandcatch;

/**
 * Host callback for passing a changed catch object.
 */
public interface FlyObjectPass {
    // Catch object to pass
    void passCatch(Catch newCatch);
}
