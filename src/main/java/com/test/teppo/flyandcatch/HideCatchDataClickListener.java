package com.test.teppo.flyandcatch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

// This class handles the hide fly data button click.
class HideCatchDataClickListener implements View.OnClickListener {
    final SingleFlyFragment fragment;

    HideCatchDataClickListener(SingleFlyFragment fragment) {
        this.fragment = fragment;
    }

    // Here we hide the catch addition part of the layout and show the catch list.
    @Override
    public void onClick(View v) {
        LinearLayout addFish = (LinearLayout) fragment.rootView.findViewById(R.id.caught_fish_linear);
        addFish.setVisibility(View.GONE);
        ScrollView catchDataList = (ScrollView) fragment.rootView.findViewById(R.id.catch_list_scrollview);
        catchDataList.setVisibility(View.VISIBLE);
        // Cleared so the list, not the catch part, shows after rotation.
        fragment.retainedFragment.setNewFly(false);
    }
}
