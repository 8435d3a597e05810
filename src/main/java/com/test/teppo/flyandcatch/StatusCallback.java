package com.test.teppo.flyandcatch;

/**
 * Callback receiving a photo path result and a separate finished notice.
 */
public interface StatusCallback {
    void onResult(String photoPath);
    void onFinished();
}
