package com.garbefen.sqlitemanagerpro.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.garbefen.sqlitemanagerpro.model.DatabaseReader;
import com.garbefen.sqlitemanagerpro.model.FieldValue;

/**
 * The selected row's menu: one choice a field, which opens its edit dialog, then edit row and
 * delete row.
 */
class RowContextMenuListener implements DialogInterface.OnClickListener {

    final ViewTable table;

    RowContextMenuListener(ViewTable viewTable) {
        this.table = viewTable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FieldValue[] fields = this.table.selectedRow.getFields();
        if (which < fields.length) {
            this.table.selectedField = fields[which];
            EditText input = new EditText(this.table);
            input.setText(this.table.selectedField.getValue());
            new AlertDialog.Builder(this.table).setTitle(this.table.selectedField.getName())
                    .setView(input)
                    .setPositiveButton("Save", new UpdateSqlListener(this, input))
                    .setNegativeButton("Cancel", new NoopClickListener(this)).show();
        } else if (which == fields.length) {
            this.table.showRowForm(this.table.selectedRow);
        } else {
            String error = new DatabaseReader(this.table.databasePath, this.table).deleteRow(
                    this.table.tableName, this.table.selectedRow.getRowid());
            if (error != null) {
                Toast.makeText(this.table, "Error:" + error, Toast.LENGTH_SHORT).show();
            }
            this.table.loadTable();
        }
    }
}
