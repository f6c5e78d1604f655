/*
 * Serves a fixed FileItem array to the list and builds a fresh FileEntryView for each position
 * asked. It also carries the context, browser and refresh button that rows and their click
 * handlers reach through it.
 */
package com.garbefen.sqlitemanagerpro.files;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

public class FileListAdapter extends BaseAdapter {

	FileItem[] items;
	Context context;
	FolderBrowser browser;
	ImageButton refreshButton;

	public FileListAdapter(Context context, FileItem[] items,FolderBrowser browser,ImageButton refreshButton) {
		super();
		this.items = items;
		this.context = context;
		this.browser = browser;
		this.refreshButton = refreshButton;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is just the array index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a new row view rather than reusing one.
		return new FileEntryView(this,context,items[position],position);
	}

}
