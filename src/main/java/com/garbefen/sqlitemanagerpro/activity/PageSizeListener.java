/*
 * Applies a page size typed into a dialog to the table screen: the value is saved as PAGE_SIZE,
 * copied into pageSize, the offset rewound and the table reloaded.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.content.DialogInterface;
import android.widget.EditText;

class PageSizeListener implements DialogInterface.OnClickListener {

    final ViewTable viewTable;
    final EditText             input;

    PageSizeListener(ViewTable table, EditText editText) {
        this.viewTable = table;
        this.input = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Non-numeric or empty input changes nothing.
        int size;
        try {
            size = Integer.parseInt(this.input.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        this.viewTable.putIntPref("PAGE_SIZE", size);
        this.viewTable.pageSize = size;
        // Resetting to 0 makes the reload start from the first row, not at an offset chosen under
        // the old page size.
        this.viewTable.pageOffset = 0;
        this.viewTable.loadTable();
        com.google.analytics.tracking.android.n.b().a("ui_action", "button", "change_pagesize",
                Long.valueOf(size));
    }
}
