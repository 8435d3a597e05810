package com.test.teppo.flyandcatch;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

// This class handles the add catch button click.
class AddCatchClickListener implements View.OnClickListener {
    final SingleFlyFragment fragment;

    AddCatchClickListener(SingleFlyFragment fragment) {
        this.fragment = fragment;
    }

    // Here we start another activity build catches list and let user pick one.
    @Override
    public void onClick(View v) {
        // Check if this can be started only in the fly edit mode.
        if(fragment.editable) {
            Intent getCatch = new Intent(fragment.getActivity(), FlyList.class);
            getCatch.putExtra("com.test.teppo.flyandcatch_LIST_KEY","GET_CATCH");
            // Request code 6 is handled in SingleFlyFragment.onActivityResult.
            fragment.startActivityForResult(getCatch,6);
        }
        else{
            Toast toast = new Toast(fragment.getActivity());
            toast.setDuration(Toast.LENGTH_SHORT);
            View toastRoot = fragment.getActivity().getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) fragment.rootView.findViewById(R.id.toast_layout_root));
            toast.setView(toastRoot);
            TextView text = (TextView) toastRoot.findViewById(R.id.toastText);
            text.setText("Create new catch to collection first");
            toast.show();
        }
    }
}
