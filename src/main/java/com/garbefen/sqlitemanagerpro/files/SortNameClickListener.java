package com.garbefen.sqlitemanagerpro.files;

import android.view.View;

/**
 * Toggles name sorting: ascending becomes descending, and any other order, including date or size
 * orders, becomes name ascending. The folder is then reloaded.
 */
class SortNameClickListener implements View.OnClickListener {
	final FolderBrowser owner;
	
	SortNameClickListener(FolderBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		
		com.google.analytics.tracking.android.n.b().a("ui_action", "button", "sortname", Long.valueOf(1L));

		if(owner.sortOrder == SortOrder.NAME_ASC){
			owner.sortOrder = SortOrder.NAME_DESC;
		}else{
			owner.sortOrder = SortOrder.NAME_ASC;
		}
		owner.loadFolder();
	}
}
