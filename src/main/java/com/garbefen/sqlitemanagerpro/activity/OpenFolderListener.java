/*
 * Click handler that starts the FolderBrowser screen from the main activity with a plain intent;
 * the main activity is not finished, so it stays beneath it.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.content.Intent;
import android.view.View;

import com.garbefen.sqlitemanagerpro.files.FolderBrowser;

class OpenFolderListener implements View.OnClickListener {

    final SQLiteManagerMain main;

    OpenFolderListener(SQLiteManagerMain mainActivity) {
        this.main = mainActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.main, FolderBrowser.class);
        this.main.startActivity(intent);
    }
}
