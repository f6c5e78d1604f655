/*
 * Handler that ends a load on the base activity: every message closes the progress dialog, and any
 * code other than 0 also shows a load error toast naming the activity's title.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoadHandler extends Handler {

    final BaseActivity activity;

    LoadHandler(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.dismissProgressDialog();
        if (message.what != 0) {
            Toast.makeText(this.activity,
                    "load error:" + this.activity.title, Toast.LENGTH_SHORT).show();
        }
    }
}
