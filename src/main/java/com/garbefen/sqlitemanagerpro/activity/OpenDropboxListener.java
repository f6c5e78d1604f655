/*
 * Click handler that creates a new com.b.a.a.i from an app key string, keeps it in the main
 * activity's downloadHelper field, and calls it with DIRECT_LINK and then with the activity and
 * 1999.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.view.View;

class OpenDropboxListener implements View.OnClickListener {

    final SQLiteManagerMain main;

    OpenDropboxListener(SQLiteManagerMain mainActivity) {
        this.main = mainActivity;
    }

    @Override
    public void onClick(View view) {
        this.main.downloadHelper = new com.b.a.a.i(
                "YOUR_DROPBOX_APP_KEY");
        this.main.downloadHelper
                .a(com.b.a.a.l.DIRECT_LINK)
                .a(this.main, 1999);
    }
}
