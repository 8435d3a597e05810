package com.test.teppo.flyandcatch;

/**
 * Host callback for selecting a catch and passing a changed fly.
 */
public interface CatchObjectPass {
    void selectItem(int position);

    // Fly object to pass
    void passCatch(Fly newCatch);
}
