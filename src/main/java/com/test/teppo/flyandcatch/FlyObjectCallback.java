package com.test.teppo.flyandcatch;

/**
 * Host callback for selecting a fly by id and passing a catch object.
 */
public interface FlyObjectCallback {
    void selectFly(int id);

    // Catch object to pass
    void passCatch(Catch newCatch);
}
