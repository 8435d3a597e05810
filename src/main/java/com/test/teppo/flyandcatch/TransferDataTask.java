/*
 * Runs an export or an import through DataBackup off the UI thread, with a progress dialog shown
 * before and dismissed after. The parameters are a path and an action word; a false result shows a
 * generic error toast.
 */
package com.test.teppo.flyandcatch;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

class TransferDataTask extends AsyncTask {

    private ProgressDialog progressDialog;
    final StartScreen screen;

    TransferDataTask(StartScreen screen) {
        this.screen = screen;
    }

    /**
     * An action other than "export" or "import" leaves the result true, so nothing runs and no
     * error is shown.
     */
    protected Boolean transferData(String... params) {
        String target = params[0];
        String action = params[1];
        Boolean result = true;
        DataBackup backup = new DataBackup();
        if (action.equals("export")) {
            result = backup.exportData(screen, target);
        }
        if (action.equals("import")) {
            result = backup.importData(screen, target);
        }
        return result;
    }

    protected void onTransferResult(Boolean result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (!result) {
            Toast toast = new Toast(screen.getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            View toastView = screen.getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) screen.findViewById(R.id.toast_layout_root));
            toast.setView(toastView);
            TextView text = (TextView) toastView.findViewById(R.id.toastText);
            text.setText("Some problem occurred");
            toast.show();
        }
    }

    protected Object doInBackground(Object[] params) {
        // execute receives a String[], which becomes the varargs array itself, so this cast holds;
        // a plain Object[] would throw.
        return transferData((String[]) params);
    }

    protected void onPostExecute(Object result) {
        // Runs on the UI thread after transferData, so the Boolean cast matches its return type.
        onTransferResult((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(screen);
        progressDialog.setMessage("Working...");
        progressDialog.show();
    }
}
