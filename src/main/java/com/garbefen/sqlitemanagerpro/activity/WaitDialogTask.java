/*
 * Runs verifyPurchases off the main thread, then on the main thread clears busy and closes
 * downloadDialog; doInBackground forwards to runWork, whose result is always null.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;

class WaitDialogTask extends AsyncTask {

    final SQLiteManagerMain activity;

    WaitDialogTask(SQLiteManagerMain mainActivity) {
        this.activity = mainActivity;
    }

    protected AlertDialog runWork(Object... args) {
        this.activity.verifyPurchases();
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runWork(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.activity.busy = false;
        this.activity.downloadDialog.dismiss();
    }
}
