/*
 * Main-thread end of the download, applying the codes that DownloadThread posts to the main
 * activity's UI. Progress copies progressValue into the progress bar, failure and finish both
 * close the download dialog, and only a finish that was not cancelled goes on to open the file.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DownloadHandler extends Handler {

    final SQLiteManagerMain main;

    DownloadHandler(SQLiteManagerMain mainActivity) {
        this.main = mainActivity;
    }

    @Override
    public void handleMessage(Message message) {
        Intent intent = null;
        // 1: progress update, 2: download finished, 3: download failed
        switch (message.what) {
            case 1:
                this.main.downloadProgressBar
                        .setProgress(this.main.progressValue);
                break;
            case 3:
                this.main.downloadDialog.dismiss();
                Toast.makeText(this.main, "Download failed", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                this.main.downloadDialog.dismiss();
                // busy is set by the cancel button, so a cancelled download is not added to the
                // recent list or opened.
                if (!this.main.busy) {
                    this.main
                            .addRecentDatabase(SQLiteManagerMain.downloadPath);
                    this.main.updateFileList();
                    // The path is stored as LAST_OPEN before ViewDatabase is started.
                    this.main.putStringPref("LAST_OPEN",
                            SQLiteManagerMain.downloadPath);
                    intent = new Intent(this.main, ViewDatabase.class);
                    this.main.startActivity(intent);
                }
        }
    }
}
