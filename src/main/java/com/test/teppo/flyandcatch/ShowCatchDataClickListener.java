package com.test.teppo.flyandcatch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

// This class handles the show catch data button click.
class ShowCatchDataClickListener implements View.OnClickListener {
    final SingleFlyFragment fragment;

    ShowCatchDataClickListener(SingleFlyFragment fragment) {
        this.fragment = fragment;
    }

    // Here we show the catch addition part of the layout for linked catches.
    @Override
    public void onClick(View v) {
        // The catch part opens only once the fly has a name; a name typed but not yet stored is
        // copied into the fly first.
        if(fragment.fly.getName().trim().length()!=0) {
            //Show the catch addition part and hide the catch list.
            LinearLayout addFish = (LinearLayout) fragment.rootView.findViewById(R.id.caught_fish_linear);
            addFish.setVisibility(View.VISIBLE);
            ScrollView catchDataList = (ScrollView) fragment.rootView.findViewById(R.id.catch_list_scrollview);
            catchDataList.setVisibility(View.GONE);
            //Store the state for orientation changes.
            fragment.retainedFragment.setNewFly(true);
        }
        else if(fragment.fly.getName().trim().length()==0 && fragment.nameEdit.getText().toString().trim().length()!=0){
            fragment.fly.setName(fragment.nameEdit.getText().toString().trim());
            //Show the catch addition part and hide the catch list.
            LinearLayout addFish = (LinearLayout) fragment.rootView.findViewById(R.id.caught_fish_linear);
            addFish.setVisibility(View.VISIBLE);
            ScrollView catchDataList = (ScrollView) fragment.rootView.findViewById(R.id.catch_list_scrollview);
            catchDataList.setVisibility(View.GONE);
            //Store the state for orientation changes.
            fragment.retainedFragment.setNewFly(true);
        }
        else{
            Toast toast = new Toast(fragment.getActivity());
            toast.setDuration(Toast.LENGTH_SHORT);
            View toastRoot = fragment.getActivity().getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) fragment.rootView.findViewById(R.id.toast_layout_root));
            toast.setView(toastRoot);
            TextView text = (TextView) toastRoot.findViewById(R.id.toastText);
            text.setText("Set name for fly first");
            toast.show();
        }
    }
}
