package com.garbefen.sqlitemanagerpro.files;

import android.view.View;

class SortSizeClickListener implements View.OnClickListener {
	final FolderBrowser owner;

	SortSizeClickListener(FolderBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		com.google.analytics.tracking.android.n.b().a("ui_action", "button", "sortsize", Long.valueOf(1L));

		// Toggles only from size ascending; any other order switches to size ascending.
		if(owner.sortOrder == SortOrder.SIZE_ASC){
			owner.sortOrder = SortOrder.SIZE_DESC;
		}else{
			owner.sortOrder = SortOrder.SIZE_ASC;
		}
		owner.loadFolder();
	}
}
