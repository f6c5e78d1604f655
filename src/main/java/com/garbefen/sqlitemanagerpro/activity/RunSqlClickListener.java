package com.garbefen.sqlitemanagerpro.activity;

import android.view.View;

/**
 * Click handler that calls createAdView on the SQL view.
 */
class RunSqlClickListener implements View.OnClickListener {

    final RunSqlView view;

    RunSqlClickListener(RunSqlView runSqlView) {
        this.view = runSqlView;
    }

    @Override
    public void onClick(View clickedView) {
        this.view.createAdView();
    }
}
