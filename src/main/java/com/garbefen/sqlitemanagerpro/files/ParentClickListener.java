/*
 * Handles a click on the ".." row by navigating to the item's parent path; a null parent, as for
 * "/", becomes "/" in navigateTo.
 */
package com.garbefen.sqlitemanagerpro.files;

import android.view.View;

class ParentClickListener implements View.OnClickListener {

	final FileEntryView entryView;
	final FileListAdapter adapter;
	final FileItem item;
	final int position;

	ParentClickListener(FileEntryView fileEntryView,
			FileListAdapter fileListAdapter, FileItem fileItem, int position) {
		this.entryView = fileEntryView;
		this.adapter = fileListAdapter;
		this.item = fileItem;
		this.position = position;

	}

	@Override
	public void onClick(View v) {
		entryView.adapter.browser.navigateTo(item.getParentPath(),position);
	}

}
