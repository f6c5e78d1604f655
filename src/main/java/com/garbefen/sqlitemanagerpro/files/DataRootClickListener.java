/*
 * Points the browser at /data/data and loads it through the plain folder loader, not the app-list
 * loader that navigateTo picks for that path.
 */
package com.garbefen.sqlitemanagerpro.files;

import android.view.View;

class DataRootClickListener implements View.OnClickListener {
	final FolderBrowser owner;

	DataRootClickListener(FolderBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		com.google.analytics.tracking.android.n.b().a("ui_action", "button", "sdcard2", Long.valueOf(1L));
		owner.currentPath = "/data/data";
		owner.loadFolder();
	}
}
