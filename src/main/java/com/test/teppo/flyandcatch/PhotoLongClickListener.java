/*
 * Long-press handler that reports the pressed page's position through the adapter; returning true
 * consumes the event so no click follows.
 */
package com.test.teppo.flyandcatch;

import android.view.View;

class PhotoLongClickListener implements View.OnLongClickListener {

    final PhotoPagerAdapter adapter;
    final int position;

    PhotoLongClickListener(PhotoPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public boolean onLongClick(View v) {
        adapter.notifyPhotoLongPressed(position);
        return true;
    }
}
