package com.garbefen.sqlitemanagerpro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Switches the SQL screen between two layouts, with and without the SQL panel.
 */
class ToggleSqlListener implements View.OnClickListener {

    final RunSqlView view;
    final LinearLayout         buttonLayout;
    final LinearLayout         sqlLayout;
    final Button               toggleButton;

    ToggleSqlListener(RunSqlView runSqlView,
            LinearLayout buttonLayout, LinearLayout sqlLayout,
            Button button) {
        this.view = runSqlView;
        this.buttonLayout = buttonLayout;
        this.sqlLayout = sqlLayout;
        this.toggleButton = button;
    }

    @Override
    public void onClick(View clickedView) {
        // Children are cleared first so re-adding the same views never gives them two parents.
        this.view.contentLayout.removeAllViews();
        // When sqlHidden is true, the SQL panel is left out; the button text then offers to show it
        // again.
        this.view.sqlHidden = !this.view.sqlHidden;
        if (this.view.sqlHidden) {
            this.view.contentLayout.addView(this.buttonLayout);
            this.view.contentLayout.addView(this.view.resultView);
        } else {
            this.view.contentLayout.addView(this.buttonLayout);
            this.view.contentLayout.addView(this.sqlLayout);
            this.view.contentLayout.addView(this.view.resultView);
        }
        this.toggleButton.setText(this.view.sqlHidden ? "Show SQL" : "Hide SQL");
    }
}
