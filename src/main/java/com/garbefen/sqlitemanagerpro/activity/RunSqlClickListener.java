/*
 * A button click on the SQL screen calls runEditorSql, the same method the keyboard's Done action
 * reaches through EditorActionListener.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.view.View;

/**
 * Click handler that runs the editor's SQL.
 */
class RunSqlClickListener implements View.OnClickListener {

    final RunSqlView view;

    RunSqlClickListener(RunSqlView runSqlView) {
        this.view = runSqlView;
    }

    @Override
    public void onClick(View clickedView) {
        this.view.runEditorSql();
    }
}
