package com.garbefen.sqlitemanagerpro.files;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import java.util.Arrays;

class PathCrumbClickListener implements View.OnClickListener {
	final FolderBrowser owner;

	PathCrumbClickListener(FolderBrowser owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Paths up to the clicked crumb's own segment, so a repeated name such as "/a/b/a"
		// picks the "a" that was clicked.
		Button b = (Button) v;
		String crumb = b.getText().toString();

		int index = owner.pathBar.indexOfChild(b);
		String toPath = index == 0 ? crumb
				: TextUtils.join("/", Arrays.copyOf(owner.currentPath.split("/"), index + 1));

		owner.navigateTo(toPath,-1);
	}
};
