/*
 * Saves a new value for the selected cell of the table screen. The dialog text becomes
 * selectedField's value, DatabaseReader writes that field to the row with the selected rowid in
 * tableName, and the table reloads.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.garbefen.sqlitemanagerpro.model.DatabaseReader;

class UpdateSqlListener implements DialogInterface.OnClickListener {

    final RowContextMenuListener owner;
    final EditText             input;

    UpdateSqlListener(RowContextMenuListener menuListener,
            EditText editText) {
        this.owner = menuListener;
        this.input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = this.input.getText().toString();
        DatabaseReader reader = new DatabaseReader(
                this.owner.table.databasePath, this.owner.table);
        // updateField takes the field object, not the text, so the value must be set on it first.
        this.owner.table.selectedField.setValue(text);
        reader.updateField(this.owner.table.tableName,
                this.owner.table.selectedRow.getRowid(),
                this.owner.table.selectedField);
        this.owner.table.loadTable();
        com.google.analytics.tracking.android.n.b().a("ui_action", "menu", "updateDo", Long.valueOf(1L));
    }
}
