package com.test.teppo.flyandcatch;

import android.view.View;

// This class listens and handles fly name selection TextView focus change.
class FlyNameFocusListener implements View.OnFocusChangeListener {
    final CatchEditFragment fragment;

    FlyNameFocusListener(CatchEditFragment fragment) {
        this.fragment = fragment;
    }

    // Here we check that is there a fly to remove or not. After removing the fly we notify about changes.
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When focus is set to the flyEdit field the catch is unlinked from its fly.
        if (hasFocus) {
            // An empty field means no fly is linked and there is nothing to unlink.
            if (!fragment.flyEdit.getText().toString().equals("")) {
                DataStore store = new DataStore();
                // The fly is looked up by the catch's fly index, which must still be set here, so
                // the index is reset to -1 only at the end.
                Fly flyIntegrityCheck = store.getFlyMap().get(fragment.catchData.getFlyIndex());
                flyIntegrityCheck.removeCatch(fragment.catchData.getId());
                // The changed fly is passed on before the field is cleared so its removed catch is
                // stored.
                fragment.notifyFlyChanged(flyIntegrityCheck);
                fragment.flyEdit.setText("");
                // Disabling and clearing focus stop the field from regaining focus and running
                // this again.
                fragment.flyEdit.setEnabled(false);
                fragment.flyEdit.clearFocus();
                fragment.catchData.setFlyIndex(-1);
            } else {
                fragment.flyEdit.clearFocus();
            }
        }
    }
}
