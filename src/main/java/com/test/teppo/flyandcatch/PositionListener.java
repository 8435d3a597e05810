package com.test.teppo.flyandcatch;

/**
 * Callback that reports a new integer index to its implementer.
 */
public interface PositionListener {
    void onIndexChanged(int index);
}
