package com.garbefen.sqlitemanagerpro.files;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garbefen.sqlitemanagerpro.model.AppEntry;

/**
 * The installed apps as rows of the folder at path; a row view is refilled when it comes back.
 */
public class AppListAdapter extends BaseAdapter {

	final FolderBrowser browser;
	final String path;
	final AppEntry[] entries;

	public AppListAdapter(FolderBrowser browser, String path, AppEntry[] entries) {
		this.browser = browser;
		this.path = path;
		this.entries = entries;
	}

	@Override
	public int getCount() {
		return entries.length;
	}

	@Override
	public Object getItem(int position) {
		return entries[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileRowView row = convertView instanceof FileRowView ? (FileRowView) convertView
				: new FileRowView(this, browser);
		row.setEntry(entries[position]);
		return row;
	}
}
