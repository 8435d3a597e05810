/*
 * Writes the fly map or the catch map from the activity's shared store to internal storage on a
 * background thread. It shows a warning toast if the write reports failure. The first execute
 * argument picks the map: "fly" or "catch".
 */
package com.test.teppo.flyandcatch;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

class SaveDataTask extends AsyncTask<String, Void, Object> {

    final SingleFly activity;

    SaveDataTask(SingleFly activity) {
        this.activity = activity;
    }

    protected String saveData(String... params) {
        // "inconc" is returned when the argument matches neither map or the store is null; no
        // toast is shown for it.
        String result = "inconc";
        ObjectFileStore objFileStore = new ObjectFileStore();
        // params needs at least one element, or params[0] throws.
        if (params[0].equals("fly") && activity.store != null) {
            result = objFileStore.writeMapFile(activity.getApplicationContext(), activity.store.getFlyMap(),
                    "flyhashmap.ser");
        }
        if (params[0].equals("catch") && activity.store != null) {
            result = objFileStore.writeMapFile(activity.getApplicationContext(), activity.store.getCatchMap(),
                    "catchhashmap.ser");
        }
        return result;
    }

    protected void onSaveResult(String result) {
        // Only the two failure codes from writeMapFile trigger the toast; "OK" and "inconc" stay
        // silent.
        if (result.equals("tempNOK") || result.equals("actualNOK")) {
            Toast toast = new Toast(activity.getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            View toastView = activity.getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) activity.findViewById(R.id.toast_layout_root));
            toast.setView(toastView);
            TextView text = (TextView) toastView.findViewById(R.id.toastText);
            text.setText("Saving data problem...Check memory");
            toast.show();
        }
    }

    protected Object doInBackground(String... params) {
        return saveData(params);
    }

    /**
     * Runs on the UI thread, which the toast and the layout inflation need.
     */
    protected void onPostExecute(Object result) {
        onSaveResult((String) result);
    }
}
