package com.garbefen.sqlitemanagerpro.files;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.garbefen.sqlitemanagerpro.model.AppEntry;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the installed apps, sorted by label, as the entries of /data/data, then messages
 * updateHandler.
 */
class LoadDataRootThread extends Thread implements Comparator<AppEntry> {
	final FolderBrowser owner;

	LoadDataRootThread(FolderBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		PackageManager pm = owner.getPackageManager();
		List<ApplicationInfo> apps = pm.getInstalledApplications(0);
		AppEntry[] entries = new AppEntry[apps.size()];
		for (int i = 0; i < entries.length; i++) {
			entries[i] = new AppEntry(apps.get(i));
			entries[i].setLabel(apps.get(i).loadLabel(pm).toString());
		}
		Arrays.sort(entries, this);
		owner.entries = entries;
		owner.updateHandler.sendEmptyMessage(0);
	}

	@Override
	public int compare(AppEntry a, AppEntry b) {
		return a.getLabel().compareToIgnoreCase(b.getLabel());
	}
}
