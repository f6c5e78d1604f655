/*
 * Imports a database that another app hands over through the activity's intent data. The
 * background step opens the content URI and copies it into a new file under sqliteDirectory. Back
 * on the main thread the progress indicator is hidden, and then either the error text is shown or
 * the copy is recorded as LAST_OPEN and opened in ViewDatabase.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;

class ImportDatabaseTask extends AsyncTask {

    File file;
    final SQLiteManagerMain activity;

    ImportDatabaseTask(SQLiteManagerMain mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            this.activity.inputStream = this.activity.getContentResolver()
                    .openInputStream(this.activity.getIntent().getData());
            // Naming the file after the current time in milliseconds gives imports made at
            // different milliseconds distinct names, so an earlier import is not overwritten.
            this.file = new File(SQLiteManagerMain.sqliteDirectory + "/" + System.currentTimeMillis()
                    + ".sqlite");
            // mkdirs creates any missing parent levels as well.
            if (!this.file.getParentFile().exists())
                this.file.getParentFile().mkdirs();
            SQLiteManagerMain.saveStreamToFile(
                    this.activity.inputStream, this.file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The message is shown by onPostExecute, on the main thread.
            return e.getLocalizedMessage();
        }
        // A null result tells onPostExecute the copy succeeded.
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        this.activity.progressIndicator.hide();
        if (result != null) {
            Toast.makeText(this.activity,
                    (String) result, Toast.LENGTH_LONG)
                    .show();
            return;
        }
        this.activity
                .putStringPref("LAST_OPEN", this.file.getAbsolutePath());
        Intent intent = new Intent(this.activity, ViewDatabase.class);
        this.activity.startActivity(intent);
    }
}
