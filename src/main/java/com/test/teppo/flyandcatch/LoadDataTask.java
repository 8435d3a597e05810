/*
 * Loads the saved fly and catch maps from the app's files directory on a background thread while a
 * progress dialog shows. onPreExecute shows the dialog on the UI thread, and doInBackground reads
 * both files into the screen's shared store. onPostExecute then dismisses the dialog.
 */
package com.test.teppo.flyandcatch;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;
import java.util.HashMap;

class LoadDataTask extends AsyncTask<String, Void, Object> {

    private ProgressDialog progressDialog;
    final StartScreen screen;

    LoadDataTask(StartScreen screen) {
        this.screen = screen;
    }

    /**
     * A missing or unreadable file yields null and leaves the current map in the store unchanged;
     * the returned string is always empty.
     */
    protected String loadData(String... params) {
        String result = "";
        File mapFile = new File(screen.getFilesDir(), "flyhashmap.ser");
        ObjectFileStore objFileStore = new ObjectFileStore();
        Object map = objFileStore.readObjectFile(screen.getApplicationContext(), mapFile);
        if(map != null) {
            // The cast is unchecked, so entry types are not verified here.
            screen.store.setFlyMap((HashMap) map);
        }

        mapFile = new File(screen.getFilesDir(), "catchhashmap.ser");
        map = objFileStore.readObjectFile(screen.getApplicationContext(), mapFile);
        if (map != null) {
            screen.store.setCatchMap((HashMap) map);
        }
        return result;
    }

    protected void onLoadResult(String result) {
        // Depends on onPreExecute having created the dialog first.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected Object doInBackground(String... params) {
        return loadData(params);
    }

    protected void onPostExecute(Object result) {
        onLoadResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(screen);
        progressDialog.setMessage("Loading data...");
        progressDialog.show();
    }
}
