/*
 * Handles a click on a folder row by navigating into that folder with the row's position.
 * navigateTo keeps that position as the scroll spot of the folder being left when it is above
 * zero.
 */
package com.garbefen.sqlitemanagerpro.files;

import android.view.View;

class FolderClickListener implements View.OnClickListener {

	final FileEntryView entryView;
	final FileListAdapter adapter;
	final FileItem item;
	final int position;

	FolderClickListener(FileEntryView fileEntryView,
			FileListAdapter fileListAdapter, FileItem fileItem,int position) {
		this.entryView = fileEntryView;
		this.adapter = fileListAdapter;
		this.item = fileItem;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		entryView.adapter.browser.navigateTo(item.file.getAbsolutePath(),position);
	}

}
