package com.test.teppo.flyandcatch;

/**
 * Host callback for selecting a catch and passing a changed fly.
 */
public interface CatchObjectPass {
    void selectItem(int id);

    // Fly object to pass
    void passFly(Fly newFly);
}
