/*
 * Activity callback for the confirm dialog: true means OK, and key is the shown message.
 */
package com.test.teppo.flyandcatch;

public interface ConfirmListener {
    void onConfirm(boolean result, String key);
}
