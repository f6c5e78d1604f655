/*
 * Click handler on the database screen that starts RunSqlView with an intent carrying no extras,
 * leaving the database screen open beneath it.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.content.Intent;
import android.view.View;

class OpenRunSqlListener implements View.OnClickListener {

    final ViewDatabase database;

    OpenRunSqlListener(ViewDatabase viewDatabase) {
        this.database = viewDatabase;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.database, RunSqlView.class);
        this.database.startActivity(intent);
    }
}
