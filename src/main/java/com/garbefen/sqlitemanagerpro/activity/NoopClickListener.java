/*
 * Dialog button handler with an empty onClick, so the button does nothing beyond the dialog's own
 * dismissal.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.content.DialogInterface;

class NoopClickListener implements DialogInterface.OnClickListener {

    final RowContextMenuListener owner;

    NoopClickListener(RowContextMenuListener menuListener) {
        this.owner = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
