package com.garbefen.sqlitemanagerpro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the statements that RunSqlView keeps, newest first; a tap hands one back to the editor.
 */
public class ViewSQLHistory extends BaseActivity implements AdapterView.OnItemClickListener {
	ListView historyList;
	List<String> history;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(getIntPref("theme", android.R.style.Theme_Holo));
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(rootLayout);
		updateAd(false);
		historyList = new ListView(this);
		historyList.setOnItemClickListener(this);
		layout.addView(historyList);
		setContentView(layout);
		setTitle("SQL history");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new statement sets the refresh flag; it is cleared once the list is read again.
		if (history == null || getIntPref("sql_hist_refresh", 0) == 1) {
			history = new ArrayList<String>();
			for (int i = getIntPref("sql_hist_total", 0) - 1; i >= 0; i--) {
				history.add(getStringPref("sql_hist" + i, ""));
			}
			historyList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, history));
			putIntPref("sql_hist_refresh", 0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		putStringPref("LAST_RUN_SQL", history.get(position));
		putIntPref("sql_hist_selected", 1);
		finish();
	}
}
