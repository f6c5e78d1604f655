/*
 * Builds one row of the file list and opens the file that row stands for. A parent row shows ".."
 * and navigates up, a folder row navigates into the folder, and a file row calls openFile. When
 * root is bought and available, openFile may loosen the file's mode through shell commands. It
 * then reads the first bytes to spot a SQLite database, and either returns a CSV path to the
 * calling activity or opens the database viewer. Every path through its try block and catch ends
 * with applyPermissions, which puts back a mode it recorded.
 */
package com.garbefen.sqlitemanagerpro.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garbefen.util.PermissionReader;
import com.garbefen.sqlitemanager.R;
import com.garbefen.sqlitemanagerpro.activity.SQLiteManagerMain;
import com.garbefen.sqlitemanagerpro.activity.ViewDatabase;
import com.garbefen.su.RootSettings;

import java.io.FileInputStream;

public class FileEntryView extends LinearLayout {
	/**
	 * Source of the context and the browser activity used by click handling and openFile.
	 */
	final FileListAdapter adapter;
	/**
	 * Index of this row in the adapter, passed to the folder and parent handlers so navigateTo can
	 * save it as a scroll position.
	 */
	int position;
	/**
	 * Set only for the parent row; file and folder rows use a local image view instead.
	 */
	ImageView iconView;

	/**
	 * Builds either the ".." parent row or a file or folder row, with name, size and date.
	 */
	public FileEntryView(FileListAdapter adapter, Context context,
			final FileItem fileItem, final int position) {
		super(context);
		this.adapter = adapter;
		this.position = position;

		setPadding(2, 2, 2, 2);
		setOrientation(VERTICAL);

		// Horizontal strip for icon and name; the size and date text is added below it in this
		// vertical view.
		LinearLayout layout = new LinearLayout(context);
		LayoutParams linearLayoutParam = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		layout.setLayoutParams(linearLayoutParam);
		layout.setOrientation(HORIZONTAL);

		// row leading to the parent directory
		if (fileItem.isParentRow()) {
			iconView = new ImageView(context);

			LayoutParams imageParam = new LayoutParams(FolderBrowser.iconSize,
					FolderBrowser.iconSize);
			iconView.setLayoutParams(imageParam);
			iconView.setImageResource(R.drawable.parent);
			layout.addView(iconView);

			TextView label = new TextView(context);
			label.setTextSize(24);
			label.setTypeface(Typeface.DEFAULT_BOLD);
			label.setText("..");
			layout.addView(label);

			this.addView(layout);
			
			// For the parent row the listener sits on the inner strip, while folder and file rows
			// put theirs on this whole view.
			layout.setOnClickListener(new ParentClickListener(this,adapter,fileItem,position));

		} else {
			ImageView iv = new ImageView(context);
			
			TextView label = new TextView(context);
			TextView detailText = new TextView(context);
			
			if (fileItem.isDirectory()) {
				iv.setImageResource(R.drawable.folder);
				LayoutParams imageParam = new LayoutParams(
						FolderBrowser.iconSize, FolderBrowser.iconSize);
				iv.setLayoutParams(imageParam);
				layout.addView(iv);
				// The position lets navigateTo store where the user was in the folder being left,
				// but only when it is above zero.
				setOnClickListener(new FolderClickListener(this, adapter,
						fileItem, position));
				
			} else {
				
				// In CSV pick mode, names ending in csv get a white background and black text;
				// otherwise names ending in db or sqlite do. The suffix test is raw, so a name
				// like "mydb" matches too.
				if(FolderBrowser.csvPickMode){
					if(fileItem.file.getName().endsWith("csv")){
						layout.setBackgroundColor(Color.WHITE);
						label.setTextColor(Color.BLACK);
					}
					
				}else{
					if(fileItem.file.getName().endsWith("db") ||fileItem.file.getName().endsWith("sqlite")){
						layout.setBackgroundColor(Color.WHITE);
						label.setTextColor(Color.BLACK);
					}
				}
				setOnClickListener(new FileClickListener(this, adapter, fileItem));
			}
			
			label.setTextSize(18);
			label.setTypeface(Typeface.DEFAULT_BOLD);
			label.setText(fileItem.file.getName());

			// Runs after the highlight, so a hidden file's name turns gray even when it was set to
			// black.
			if (fileItem.isHidden()) {
				label.setTextColor(Color.GRAY);
			}

			layout.addView(label);
			this.addView(layout);

			detailText.setTextSize(14);
			detailText.setGravity(Gravity.RIGHT);
			// Folders show only the date; files show size and then the date on a second line, e.g.
			// "12 KB" above the date.
			detailText.setText((fileItem.isDirectory() ? "" : (fileItem.getSizeText() + "\n"))
					+ fileItem.getDateText());
			addView(detailText);

		}
	}
	/**
	 * Turns one rwx triad of an ls-style mode string into an octal digit, reading the characters
	 * at offset+1 to offset+3. With "-rw-rw----", offset 0 gives 6, offset 3 gives 6 and offset 6
	 * gives 0. A string shorter than offset+4 throws StringIndexOutOfBoundsException, and letters
	 * other than r, w or x, such as s or t, count as 0.
	 */
	private int permissionBit(String permission, int offset){
    	int bit = 0;
    	if (permission.charAt(offset+1) == 'r') bit += 4;
    	if (permission.charAt(offset+2) == 'w') bit += 2;
    	if (permission.charAt(offset+3) == 'x') bit += 1;
    	return bit;
    }

	// wraps a path in single quotes for the shell, escaping any quotes inside it
	private static String shellQuote(String path){
		// Each inner quote closes the quoted run, adds an escaped quote and reopens it: it's
		// becomes 'it'\''s'.
		return "'" + path.replace("'", "'\\''") + "'";
	}
	
	/**
	 * Leaves permission null unless the file's mode is changed below; applyPermissions relies on
	 * that null to do nothing.
	 */
	final void openFile(final FileItem fi){
		String permission = null;
		if(SQLiteManagerMain.getRootPurchased() && RootSettings.isRootAvailable()){
			
			// Only a file the app can't already read or write gets its mode changed, and the old
			// mode string is kept so it can be put back afterwards.
			if(!fi.file.canRead()||!fi.file.canWrite()){
			    permission = PermissionReader.readPermissions(fi.file.getAbsolutePath()).trim(); // e.g. -rw-rw----
			    if(permission != null){
					// Mode 606 gives read and write to owner and others; the -journal companion
					// file that SQLite uses gets the same mode.
					RootSettings.runCommand("chmod 606 "+shellQuote(fi.file.getAbsolutePath()));
					RootSettings.runCommand("chmod 606 "+shellQuote(fi.file.getAbsolutePath()+"-journal"));
			    }
			}

		}else{
			// Without root, an unreadable file stops here with a toast; write access isn't checked
			// on this path.
			if(!fi.file.canRead()){
				Toast.makeText(this.adapter.context, "can't read file", Toast.LENGTH_SHORT).show(); 
				return;
			}
		}
		
		
		try{
			// Reads at most 10 bytes into a zeroed 32-byte buffer, and a short file leaves the
			// rest as zeros. SQLite database files start with the text "SQLite format 3", so the
			// first six bytes are enough to tell.
			FileInputStream fis = new FileInputStream(fi.file);
			byte[] header = new byte[32];
			fis.read(header, 0, 10);
			fis.close();

			// In pick mode a path ending in csv is returned in the result intent under LAST_OPEN
			// and this activity finishes; any other file only gets a toast.
			if(FolderBrowser.csvPickMode){
				if(fi.file.getAbsolutePath().endsWith("csv")){
					Intent i = new Intent();
					i.putExtra("LAST_OPEN", fi.file.getAbsolutePath());
					applyPermissions(fi.file.getAbsolutePath(), permission);
					((Activity)this.adapter.context).setResult(Activity.RESULT_OK, i);
					((Activity)this.adapter.context).finish();
				}else{
					applyPermissions(fi.file.getAbsolutePath(), permission);
					Toast.makeText(this.adapter.context, "file is not csv file, try find file end with .csv ", Toast.LENGTH_SHORT).show();
				}
			}else{
				// Uses the default charset; any zero bytes become NUL characters after the text
				// and do not affect startsWith.
				String headerText = new String(header);
				if (headerText.startsWith("SQLite")) {
					// The viewer intent carries no extras, so the chosen path reaches it only
					// through this LAST_OPEN preference.
					adapter.browser.putStringPref("LAST_OPEN", fi.file.getAbsolutePath());
					applyPermissions(fi.file.getAbsolutePath(), permission);
					Intent intent = new Intent(this.adapter.context, ViewDatabase.class);
					this.adapter.browser.startActivity(intent);	
				}else{
					applyPermissions(fi.file.getAbsolutePath(), permission);
					Toast.makeText(this.adapter.context, "file is not SQLite database, try find file end with .sqlite or .db", Toast.LENGTH_SHORT).show();
				}
			}
		}catch(Exception e){
			// Any exception from opening or reading the file, or from the steps after it, ends
			// here with a toast and the old mode restored.
			Toast.makeText(this.adapter.context, "open file error", Toast.LENGTH_SHORT).show();
			applyPermissions(fi.file.getAbsolutePath(), permission);
			e.printStackTrace();
		}
	}
	
	// restores the permissions read before the file was opened
	private void applyPermissions(String path,String permission){
		// Needs the same root purchase and root availability test as openFile, plus a mode string
		// that was captured there.
		if(permission!=null && SQLiteManagerMain.getRootPurchased() && RootSettings.isRootAvailable()){
			permission = permission.trim();
			// For "-rw-rw----" this runs chmod 660 on the quoted path and then on the quoted
			// -journal path.
			RootSettings.runCommand("chmod "+permissionBit(permission, 0)+permissionBit(permission, 3)+permissionBit(permission, 6)+" "+shellQuote(path));
			RootSettings.runCommand("chmod "+permissionBit(permission, 0)+permissionBit(permission, 3)+permissionBit(permission, 6)+" "+shellQuote(path+"-journal"));
		}
	}

}
