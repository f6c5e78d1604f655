/*
 * Jumps to the primary external storage directory by setting currentPath and calling loadFolder
 * directly, bypassing navigateTo, so no scroll position is saved.
 */
package com.garbefen.sqlitemanagerpro.files;

import android.os.Environment;
import android.view.View;

class SdcardClickListener implements View.OnClickListener {
	final FolderBrowser owner;

	SdcardClickListener(FolderBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		com.google.analytics.tracking.android.n.b().a("ui_action", "button", "sdcard", Long.valueOf(1L));

		owner.currentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		owner.loadFolder();
	}
}
