/*
 * Handles a click on a plain file row by handing the stored item to the row's openFile, which does
 * the permission and header checks.
 */
package com.garbefen.sqlitemanagerpro.files;

import android.view.View;

class FileClickListener implements View.OnClickListener {

	final FileEntryView entryView;
	final FileListAdapter adapter;
	final FileItem item;

	FileClickListener(FileEntryView fileEntryView,
			FileListAdapter fileListAdapter, FileItem fileItem) {
		this.entryView = fileEntryView;
		this.adapter = fileListAdapter;
		this.item = fileItem;
	}

	@Override
	public void onClick(View v) {
		entryView.openFile(item);
	}

}
