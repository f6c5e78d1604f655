package com.garbefen.sqlitemanagerpro.files;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Lists currentPath in the browser's sort order into fileItems, then messages refreshHandler.
 */
class LoadFolderThread extends Thread implements Comparator<File> {
	final FolderBrowser owner;

	LoadFolderThread(FolderBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The first load starts in the folder saved on the last pause, else in external storage.
		if (owner.currentPath == null) {
			owner.currentPath = owner.getStringPref("/",
					Environment.getExternalStorageDirectory().getAbsolutePath());
		}
		File folder = new File(owner.currentPath);
		List<FileItem> items = new ArrayList<FileItem>();
		// The ".." row is the current folder itself, marked as the parent row; its parent is the
		// target.
		if (!"/".equals(owner.currentPath)) {
			FileItem parent = new FileItem(folder);
			parent.parentRow = true;
			items.add(parent);
		}
		// null when the folder cannot be listed, which leaves only the ".." row
		File[] files = folder.listFiles();
		if (files != null) {
			Arrays.sort(files, this);
			for (File file : files) {
				items.add(new FileItem(file));
			}
		}
		FolderBrowser.fileItems = items.toArray(new FileItem[items.size()]);
		owner.refreshHandler.sendEmptyMessage(0);
	}

	@Override
	public int compare(File a, File b) {
		switch (owner.sortOrder) {
		case NAME_DESC:
			return b.getName().compareToIgnoreCase(a.getName());
		case DATE_ASC:
			return Long.compare(a.lastModified(), b.lastModified());
		case DATE_DESC:
			return Long.compare(b.lastModified(), a.lastModified());
		case SIZE_ASC:
			return Long.compare(a.length(), b.length());
		case SIZE_DESC:
			return Long.compare(b.length(), a.length());
		default:
			return a.getName().compareToIgnoreCase(b.getName());
		}
	}
}
