package com.garbefen.sqlitemanagerpro.files;

import android.view.View;
import android.widget.Button;

class PathCrumbClickListener implements View.OnClickListener {
	final FolderBrowser owner;

	PathCrumbClickListener(FolderBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Paths up to the first match of the crumb text; a repeated name such as "/a/b/a" picks
		// the first "a".
		Button b = (Button) v;
		String crumb = b.getText().toString();

		int startIndex = owner.currentPath.indexOf(crumb);
		String toPath = owner.currentPath.substring(0, startIndex+crumb.length());

		owner.navigateTo(toPath,-1);
	}
};
