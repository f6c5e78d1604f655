/*
 * Dialog button handler for the table screen with an empty onClick, so pressing it only closes the
 * dialog.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.content.DialogInterface;

class ViewTableNoopListener implements DialogInterface.OnClickListener {

    final ViewTable viewTable;

    ViewTableNoopListener(ViewTable table) {
        this.viewTable = table;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
