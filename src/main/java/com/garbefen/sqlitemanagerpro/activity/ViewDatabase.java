package com.garbefen.sqlitemanagerpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garbefen.sqlitemanager.R;
import com.garbefen.sqlitemanagerpro.compat.ThemeCompat;
import com.garbefen.sqlitemanagerpro.model.DatabaseReader;
import com.garbefen.sqlitemanagerpro.ui.ButtonTheme;

/**
 * Shows the database stored under LAST_OPEN: its path, its pragmas, a Run SQL button and its
 * tables, each of which opens in ViewTable.
 */
public class ViewDatabase extends BaseActivity implements AdapterView.OnItemClickListener {
	String databasePath;
	String[] tables;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(getIntPref("theme", android.R.style.Theme_Holo));
		databasePath = getStringPref("LAST_OPEN", "");
		DatabaseReader db = new DatabaseReader(databasePath, this);
		if (!db.existsOrRootPurchased()) {
			Toast.makeText(this, "database not found: " + databasePath, Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(rootLayout);
		updateAd(false);

		TextView path = new TextView(this);
		path.setText("Database: " + databasePath);
		layout.addView(path);
		TextView info = new TextView(this);
		info.setText(db.getDatabaseInfo());
		layout.addView(info);

		Button runSql = new Button(this);
		runSql.setText("Run SQL");
		runSql.setOnClickListener(new OpenRunSqlListener(this));
		layout.addView(runSql);
		if (ThemeCompat.isHoloLightTheme())
			ButtonTheme.styleButton(runSql);

		tables = db.getTableNames();
		ListView tableList = new ListView(this);
		tableList.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, tables));
		tableList.setOnItemClickListener(this);
		layout.addView(tableList);
		setContentView(layout);
		setTitle(getString(R.string.app_name) + " - " + databasePath);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		putStringPref("LAST_TABLE", tables[position]);
		startActivity(new Intent(this, ViewTable.class));
	}
}
