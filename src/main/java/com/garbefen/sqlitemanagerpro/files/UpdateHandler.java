package com.garbefen.sqlitemanagerpro.files;

import android.os.Handler;
import android.os.Message;

/**
 * Installs the app list of /data/data over the browser's entries, then refreshes the views.
 */
class UpdateHandler extends Handler {

	final FolderBrowser owner;

	UpdateHandler(FolderBrowser owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.fileList.setAdapter(new AppListAdapter(owner, owner.currentPath, owner.entries));
		owner.refreshView();
	}
}
