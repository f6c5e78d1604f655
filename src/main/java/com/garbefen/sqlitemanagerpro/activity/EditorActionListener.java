package com.garbefen.sqlitemanagerpro.activity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Treats the keyboard done action as a run request.
 */
class EditorActionListener implements TextView.OnEditorActionListener {

    final RunSqlView view;

    EditorActionListener(RunSqlView runSqlView) {
        this.view = runSqlView;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId,
            KeyEvent event) {
        boolean challenged;
        // 6 is the IME "done" action
        if (actionId == 6) {
            this.view.runEditorSql();
            challenged = true;
        } else {
            challenged = false;
        }
        return challenged;
    }
}
