/*
 * Click handler on the SQL screen that starts ViewSQLHistory with a plain intent, leaving the SQL
 * screen open beneath it.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.content.Intent;
import android.view.View;

class OpenHistoryListener implements View.OnClickListener {

    final RunSqlView view;

    OpenHistoryListener(RunSqlView runSqlView) {
        this.view = runSqlView;
    }

    @Override
    public void onClick(View clickedView) {
        Intent intent = new Intent(this.view, ViewSQLHistory.class);
        this.view.startActivity(intent);
    }
}
