/*
 * Click handler bound to one stored SQL string; a click passes that text to the SQL screen's
 * insertText instead of running it.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.view.View;

class RunStoredSqlListener implements View.OnClickListener {

    final String sql;
    final RunSqlView view;

    RunStoredSqlListener(RunSqlView runSqlView, String storedSql) {
        this.view = runSqlView;
        this.sql = storedSql;
    }

    @Override
    public void onClick(View clickedView) {
        this.view.insertText(this.sql);
    }
}
