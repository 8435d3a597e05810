package com.test.teppo.flyandcatch;

import android.net.Uri;

/**
 * Implemented by the pager's context; it receives taps as URIs and long presses as positions.
 */
public interface PhotoPagerListener {
    void onPhotoSelected(Uri uri);
    void onPhotoLongPressed(int position);
}
