/*
 * Worker thread that copies the bundled demo database from the raw resources into the given file,
 * off the main thread.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.content.res.Resources;

import com.garbefen.sqlitemanager.R;

import java.io.File;
import java.io.InputStream;

class CopyDemoThread extends Thread {

    final SQLiteManagerMain activity;
    final File file;

    CopyDemoThread(SQLiteManagerMain mainActivity, File targetFile) {
        this.activity = mainActivity;
        this.file = targetFile;
    }

    @Override
    public void run() {
        Resources resources = this.activity.getResources();
        InputStream inputStream = resources
                .openRawResource(R.raw.demo);
        SQLiteManagerMain.saveStreamToFile(inputStream, this.file);
        // RefreshHandler closes the progress dialog for any message, so the code 1 only has to
        // reach it once the copy has ended.
        this.activity.refreshHandler.sendEmptyMessage(1);
    }
}
