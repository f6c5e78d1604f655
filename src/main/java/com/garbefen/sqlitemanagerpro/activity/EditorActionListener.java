/*
 * Runs the SQL screen's editor text when the keyboard's Done action fires; returning true consumes
 * that action, while any other action returns false so the system handles it.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

    final RunSqlView view;

    EditorActionListener(RunSqlView runSqlView) {
        this.view = runSqlView;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId,
            KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.view.runEditorSql();
            return true;
        }
        return false;
    }
}
