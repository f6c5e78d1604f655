/*
 * Lets the user browse folders to pick a SQLite file, or a CSV file while csvPickMode is set.
 * navigateTo and the toolbar handlers set currentPath, show a progress dialog and start a loader
 * thread. AdapterRefreshHandler rebuilds the list from the static fileItems array and calls
 * refreshView. refreshView restores the saved scroll position, enables or disables buttons, saves
 * path and sort order, and rebuilds the path bar. The static sizes are reset from dp values in
 * onCreate, and row views read them from there.
 */
package com.garbefen.sqlitemanagerpro.files;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garbefen.sqlitemanager.R;
import com.garbefen.sqlitemanager.SQLiteManagerMain;
import com.garbefen.sqlitemanagerpro.model.AppEntry;
import com.garbefen.sqlitemanagerpro.activity.BaseActivity;
import com.garbefen.su.RootSettings;

import java.io.File;

public class FolderBrowser extends BaseActivity {

	RelativeLayout browserLayout;
	LinearLayout pathBar;
	/**
	 * Folder now shown; it is saved under the preference key "/" and its hash forms the key for
	 * saved scroll positions.
	 */
	public String currentPath;
	/**
	 * Static, so it is shared across instances; AdapterRefreshHandler builds the adapter from it
	 * and refreshView uses its length to bound the selection.
	 */
	public static FileItem[] fileItems;
	/**
	 * Static and cleared in onStop, so a CSV pick session lasts until this activity stops.
	 */
	public static boolean csvPickMode = false;
	TextView pathLabel;

	/**
	 * These defaults are replaced in onCreate by dp conversions; row views read iconSize from
	 * here.
	 */
	public static int buttonWidth = 100;
	public static int iconSize = 70;
	public static int buttonHeight = 60;
	public static int bottomMargin = 72;
	AppEntry[] entries;
	ListView fileList;

	ImageButton sortNameButton;
	ImageButton refreshButton;
	ImageButton sortDateButton;
	ImageButton sortSizeButton;

	Handler updateHandler = new UpdateHandler(this);
	int toastCounter = 0;

	Handler refreshHandler = new AdapterRefreshHandler(this);

	/**
	 * Restored in onCreate from "PREER_SORT_TYPE" and saved back there in refreshView.
	 */
	SortOrder sortOrder = SortOrder.NAME_ASC;
	
	/**
	 * One listener is shared by every crumb button in the path bar.
	 */
	View.OnClickListener pathClickListener = new PathCrumbClickListener(this);

	/**
	 * Returns right after starting the thread; the progress dialog is dismissed later in
	 * refreshView.
	 */
	final void loadFolder() {
		
		showProgressDialog();
		progressDialog.show();
		
		// The hint only appears for users without the root purchase on a device where root is
		// available.
		if (!SQLiteManagerMain.getRootPurchased()
				&& (toastCounter == 0 || (toastCounter % 5 == 0))) {
			if (RootSettings.isRootAvailable()) { 
				Toast.makeText(this,
						"You can buy view root folder in first screen menu.",
						Toast.LENGTH_LONG).show();
				toastCounter++;
			}
		}
		new LoadFolderThread(this).start();

	}

	public void navigateTo(String path,int prefer) {
		// File.getParent() returns null for "/", so the ".." row at the root leads back to "/".
		if(path==null){
			path = "/";
		}
		// Saved under the hash of the folder being left, before currentPath changes; positions 0
		// and -1 are not stored.
		if(prefer>0){
			putIntPref("PREFER_PATH_POS_"+currentPath.hashCode(), prefer);
		}
		currentPath = path;
		// /data/data lists installed apps rather than files, so it uses its own loader.
		if("/data/data".equals(currentPath)){
			loadDataRoot();
		}else{
			loadFolder();
		}
		setTitle(this.getString(R.string.app_name) + " - " + currentPath);
	}
	
	void loadDataRoot() {
		showProgressDialog();
		progressDialog.show();
		new LoadDataRootThread(this).start();
		
	}

	void refreshView() {
		// A saved position applies only from 1 up to fileItems.length - 1; missing or out-of-range
		// values leave the list at the top.
		int prefer = getIntPref("PREFER_PATH_POS_"+currentPath.hashCode(), -1);
		if(fileItems!=null && prefer > 0 && prefer < fileItems.length){
			fileList.setSelection(prefer);
		}
		
		putStringPref("/", currentPath);
		putStringPref("PREER_SORT_TYPE", sortOrder.name());
		dismissProgressDialog();
		// Refresh is disabled at the root; elsewhere a new refresh listener is attached on every
		// refresh.
		if ("/".equals(this.currentPath)) {
			refreshButton.setEnabled(false);
		} else {
			refreshButton.setEnabled(true);
			refreshButton.setOnClickListener(new RefreshClickListener(this));
		}
		
		// Sorting is turned off in the app list shown for /data/data.
		if ("/data/data".equals(this.currentPath)) {
			sortDateButton.setEnabled(false);
			sortNameButton.setEnabled(false);
			sortSizeButton.setEnabled(false);
		} else {
			sortDateButton.setEnabled(true);
			sortNameButton.setEnabled(true);
			sortSizeButton.setEnabled(true);
		}

		this.setTitle(this.getString(R.string.app_name) + " - " + currentPath);
		this.pathBar.removeAllViews();
		
	
		// one button per path segment
		String[] ps = currentPath.split("/");
		// "/" splits to an empty array, so it gets one "/" button. "/sdcard/db" splits to "",
		// "sdcard" and "db", giving buttons "/", "sdcard" and "db".
		if (ps.length == 0) {
			Button b = new Button(this);
			b.setText("/");
			b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			b.setOnClickListener(pathClickListener);
			pathBar.addView(b);
		} else {

			for (String s : ps) {
				Button b = new Button(this);
				if ("".equals(s)) {
					s = "/";
				}
				b.setText(s);
				b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				b.setOnClickListener(pathClickListener);
				pathBar.addView(b);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Converts to pixels for this screen's density before any button or row reads these sizes.
		buttonWidth = dpToPx(60);
		buttonHeight = dpToPx(50);
		iconSize = dpToPx(50);
		bottomMargin = dpToPx(50);

		browserLayout = new RelativeLayout(this);
		LinearLayout toolBar = new LinearLayout(this);
		toolBar.setOrientation(LinearLayout.HORIZONTAL);

		refreshButton = new ImageButton(this);
		refreshButton.setLayoutParams(new LayoutParams(buttonWidth,
				buttonHeight));
		refreshButton.setImageResource(R.drawable.refresh);
		toolBar.addView(refreshButton);

		ImageButton sdcardButton = new ImageButton(this);
		sdcardButton.setLayoutParams(new LayoutParams(buttonWidth, buttonHeight));
		sdcardButton.setImageResource(R.drawable.sdcard);
		sdcardButton.setOnClickListener(new SdcardClickListener(this));
		toolBar.addView(sdcardButton);
		
		// The data-root button is added only when /data/data exists; it reuses the sdcard image.
		if(new File("/data/data").exists()){
			ImageButton dataRootButton = new ImageButton(this);
			dataRootButton
					.setLayoutParams(new LayoutParams(buttonWidth, buttonHeight));
			dataRootButton.setImageResource(R.drawable.sdcard);
			dataRootButton.setOnClickListener(new DataRootClickListener(this));
			toolBar.addView(dataRootButton);
		}
		
		sortNameButton = new ImageButton(this);
		sortNameButton.setLayoutParams(new LayoutParams(buttonWidth,
				buttonHeight));
		sortNameButton.setImageResource(R.drawable.sort_name);
		sortNameButton.setOnClickListener(new SortNameClickListener(this));
		toolBar.addView(sortNameButton);

		sortDateButton = new ImageButton(this);
		sortDateButton.setLayoutParams(new LayoutParams(buttonWidth,
				buttonHeight));
		sortDateButton.setImageResource(R.drawable.sort_date);
		sortDateButton.setOnClickListener(new SortDateClickListener(this));
		toolBar.addView(sortDateButton);

		this.sortSizeButton = new ImageButton(this);
		this.sortSizeButton.setLayoutParams(new LayoutParams(buttonWidth,
				buttonHeight));
		sortSizeButton.setImageResource(R.drawable.sort_size);
		sortSizeButton.setOnClickListener(new SortSizeClickListener(this));
		toolBar.addView(sortSizeButton);

		this.pathLabel = new TextView(this);
		pathLabel.setTypeface(Typeface.DEFAULT_BOLD);
		toolBar.addView(pathLabel);

		LinearLayout listLayout = new LinearLayout(this);
		listLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams fileListParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The list and the toolbar are both aligned to the parent bottom, and the bottom margin
		// keeps the list above the toolbar.
		fileListParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		fileListParams.setMargins(2, 2, 2, bottomMargin);

		fileList = new ListView(this);

		HorizontalScrollView hsv = new HorizontalScrollView(this);
		this.pathBar = new LinearLayout(this);
		pathBar.setOrientation(LinearLayout.HORIZONTAL);
		hsv.addView(pathBar);
		listLayout.addView(hsv);
		listLayout.addView(fileList);

		browserLayout.addView(listLayout, fileListParams);

		RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		menuParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		HorizontalScrollView menuScroll = new HorizontalScrollView(this);
		menuScroll.addView(toolBar);
		browserLayout.addView(menuScroll, menuParams);

		setContentView(browserLayout);

		// Enum.valueOf throws IllegalArgumentException if the stored text isn't a SortOrder
		// constant name.
		String sortPref = this.getStringPref("PREER_SORT_TYPE", SortOrder.NAME_ASC.name());
		sortOrder = SortOrder.valueOf(sortPref);
		loadFolder();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Keeps the last path under key "/" whenever the activity leaves the foreground.
		this.putStringPref("/", this.currentPath);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears pick mode so that a later plain browse opens databases instead of returning CSV
		// paths.
		csvPickMode = false;
		this.putStringPref("/", this.currentPath);
	}

}
