package com.garbefen.sqlitemanagerpro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Switches the SQL screen between two layouts, with and without the history panel.
 */
class ToggleSqlListener implements View.OnClickListener {

    final RunSqlView view;
    final LinearLayout         sqlLayout;
    final LinearLayout         historyLayout;
    final Button               toggleButton;

    ToggleSqlListener(RunSqlView runSqlView,
            LinearLayout firstLayout, LinearLayout secondLayout,
            Button button) {
        this.view = runSqlView;
        this.sqlLayout = firstLayout;
        this.historyLayout = secondLayout;
        this.toggleButton = button;
    }

    @Override
    public void onClick(View clickedView) {
        // Children are cleared first so re-adding the same views never gives them two parents.
        this.view.contentLayout.removeAllViews();
        // When busy is true, the history panel is left out; the button text then offers to show it
        // again.
        this.view.busy = !this.view.busy;
        if (this.view.busy) {
            this.view.contentLayout.addView(this.sqlLayout);
            this.view.contentLayout.addView(this.view.resultView);
        } else {
            this.view.contentLayout.addView(this.sqlLayout);
            this.view.contentLayout.addView(this.historyLayout);
            this.view.contentLayout.addView(this.view.resultView);
        }
        this.toggleButton.setText(this.view.busy ? "Show SQL" : "Hide SQL");
    }
}
