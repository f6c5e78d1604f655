/*
 * Rebuilds the folder list adapter from the shared static fileItems array on any message, then
 * lets the browser restore selection, buttons and path bar.
 */
package com.garbefen.sqlitemanagerpro.files;

import android.os.Handler;
import android.os.Message;

class AdapterRefreshHandler extends Handler {
	
	final FolderBrowser owner;

	AdapterRefreshHandler(FolderBrowser owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs on the looper of the thread that constructed this handler, so whichever thread
		// sends the message, the views are changed there.
		owner.fileList.setAdapter(new FileListAdapter(owner,
				FolderBrowser.fileItems, owner, owner.refreshButton));
		owner.refreshView();
	}
};
