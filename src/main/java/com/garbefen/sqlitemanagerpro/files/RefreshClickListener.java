package com.garbefen.sqlitemanagerpro.files;

import android.view.View;

/**
 * Lists the current folder again.
 */
class RefreshClickListener implements View.OnClickListener {
	final FolderBrowser owner;

	RefreshClickListener(FolderBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadFolder();
	}
}
