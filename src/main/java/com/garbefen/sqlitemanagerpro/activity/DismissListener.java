/*
 * Dialog button handler whose only action is to dismiss the dialog that was clicked, leaving the
 * table screen as it was.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    final ViewTable viewTable;

    DismissListener(ViewTable table) {
        this.viewTable = table;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
