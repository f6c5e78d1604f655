package com.garbefen.sqlitemanagerpro.files;

import android.view.View;

/**
 * Toggles date sorting: ascending becomes descending, and any other order, including name or size
 * orders, becomes date ascending. The folder is then reloaded.
 */
class SortDateClickListener implements View.OnClickListener {
	final FolderBrowser owner;

	SortDateClickListener(FolderBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		com.google.analytics.tracking.android.n.b().a("ui_action", "button", "sortdate", Long.valueOf(1L));

		if(owner.sortOrder == SortOrder.DATE_ASC){
			owner.sortOrder = SortOrder.DATE_DESC;
		}else{
			owner.sortOrder = SortOrder.DATE_ASC;
		}
		owner.loadFolder();
	}
}
