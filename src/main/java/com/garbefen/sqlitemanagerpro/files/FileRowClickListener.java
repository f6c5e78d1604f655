/*
 * Handles a click on an app row by passing its app entry back to the row, which builds the app's
 * folder path.
 */
package com.garbefen.sqlitemanagerpro.files;

import android.view.View;

import com.garbefen.sqlitemanagerpro.model.AppEntry;

class FileRowClickListener implements View.OnClickListener {

	final FileRowView row;
	final AppEntry entry;

	FileRowClickListener(FileRowView row, AppEntry entry) {
		this.row = row;
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {
		row.openEntry(entry);
	}

}
