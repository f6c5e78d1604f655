/*
 * Dialog button that cancels a running download: it closes the dialog and sets busy, which
 * DownloadThread's read loop checks after each chunk to stop reading.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {

    final SQLiteManagerMain main;

    CancelDownloadListener(SQLiteManagerMain mainActivity) {
        this.main = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.main.busy = true;
        com.google.analytics.tracking.android.n.b().a("ui_action", "button", "cancelDownload",
                Long.valueOf(1L));
    }
}
