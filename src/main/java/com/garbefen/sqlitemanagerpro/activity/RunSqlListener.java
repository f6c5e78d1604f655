/*
 * Runs a statement typed into the table screen's dialog against the open database file. A new
 * DatabaseReader is built on each click from databasePath and the table screen. Empty or null
 * input does nothing.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.garbefen.sqlitemanagerpro.model.DatabaseReader;

class RunSqlListener implements DialogInterface.OnClickListener {

    final ViewTable viewTable;
    final EditText             input;

    RunSqlListener(ViewTable table, EditText editText) {
        this.viewTable = table;
        this.input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        com.google.analytics.tracking.android.n.b()
                .a("ui_action", "button", "runsql", Long.valueOf(1L));
        DatabaseReader reader = new DatabaseReader(
                this.viewTable.databasePath, this.viewTable);
        if ((this.input.getText() != null) && (this.input.getText().length() > 0)) {
            String sql = this.input.getText().toString();
            String errorMessage = reader.executeStatement(sql);
            // Saved as lastSql before the result is checked, so a failing statement is kept as
            // well.
            this.viewTable.putStringPref("lastSql", sql);
            // A null return from executeStatement means success; only then is the table reloaded.
            if (errorMessage != null) {
                Toast.makeText(this.viewTable, "Error:" + errorMessage, Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(this.viewTable, "OK", Toast.LENGTH_SHORT).show();
                this.viewTable.loadTable();
            }
        }
    }
}
