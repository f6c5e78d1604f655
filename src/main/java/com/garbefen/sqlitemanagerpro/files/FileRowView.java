/*
 * Draws one installed app as a row, with its icon, label and package name. setEntry can be called
 * again on the same view because it clears old children first. Clicking the row opens the app's
 * folder under the adapter's path.
 */
package com.garbefen.sqlitemanagerpro.files;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbefen.sqlitemanagerpro.model.AppEntry;

public class FileRowView extends LinearLayout {

	final AppListAdapter owner;
	private Context context;

	public FileRowView(AppListAdapter owner, Context context) {
		super(context);
		this.owner = owner;
		this.context = context;
		setPadding(2, 2, 2, 2);
		setOrientation(VERTICAL);

	}

	void setEntry(final AppEntry ai) {
		// Without this, calling setEntry again on the same row would stack a second icon, label
		// and package line under the first.
		removeAllViews();

		LinearLayout layout = new LinearLayout(context);
		LayoutParams linearLayoutParam = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		layout.setLayoutParams(linearLayoutParam);
		layout.setOrientation(HORIZONTAL);

		ImageView iv = new ImageView(context);
		LayoutParams imageParam = new LayoutParams(FolderBrowser.iconSize,
				FolderBrowser.iconSize);
		iv.setLayoutParams(imageParam);
		// The icon is loaded through the package manager each time setEntry runs.
		iv.setImageDrawable(ai.appInfo.loadIcon(context.getPackageManager()));

		layout.addView(iv);

		TextView label = new TextView(context);
		label.setTextSize(18);
		label.setTypeface(Typeface.DEFAULT_BOLD);
		// The leading space separates the label from the icon.
		label.setText(" " + ai.getLabel());

		layout.addView(label);

		this.addView(layout);

		TextView tv = new TextView(context);
		tv.setTextSize(14);
		tv.setGravity(Gravity.RIGHT);
		tv.setText(ai.appInfo.packageName);
		addView(tv);
		
		setOnClickListener(new FileRowClickListener(this,ai));
	}
	
	void openEntry(AppEntry entry){
		// E.g. a path of "/data/data" and package "com.example.app" give
		// "/data/data/com.example.app"; -1 means no scroll position is saved for the list being
		// left.
		String p = owner.path + "/" + entry.appInfo.packageName;
		owner.browser.navigateTo(p,-1);
	}
}
