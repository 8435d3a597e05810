/*
 * Click handler for one pager photo. It reports the photo's URI to the adapter only when it
 * differs from the adapter's current URI, so tapping the placeholder image does nothing.
 */
package com.test.teppo.flyandcatch;

import android.net.Uri;
import android.view.View;

class PhotoClickListener implements android.view.View.OnClickListener {

    final Uri uri;
    final PhotoPagerAdapter adapter;

    PhotoClickListener(PhotoPagerAdapter adapter, Uri uri) {
        this.adapter = adapter;
        this.uri = uri;
    }

    public void onClick(View v) {
        if (!uri.equals(adapter.currentUri)) {
            adapter.notifyPhotoSelected(uri);
        }
    }
}
