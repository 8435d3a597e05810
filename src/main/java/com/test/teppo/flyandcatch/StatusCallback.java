package com.test.teppo.flyandcatch;

public interface StatusCallback {
    void onResult(String status);
    void onFinished();
}
