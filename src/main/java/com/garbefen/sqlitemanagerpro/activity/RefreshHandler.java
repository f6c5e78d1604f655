/*
 * Main-thread handler whose every message, whatever its code, closes the main activity's progress
 * dialog; CopyDemoThread sends code 1 here.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final SQLiteManagerMain activity;

    RefreshHandler(SQLiteManagerMain mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.dismissProgressDialog();
    }
}
