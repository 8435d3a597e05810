/*
 * Scroll listener bound to the fly list fragment. Both scroll callbacks return without acting, so
 * attaching it changes no list behaviour.
 */
package com.test.teppo.flyandcatch;

import android.widget.AbsListView;

class FlyListScrollListener implements AbsListView.OnScrollListener {
    final FLyListFragment fragment;

    FlyListScrollListener(FLyListFragment fragment) {
       this.fragment = fragment;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
