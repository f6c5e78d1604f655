/*
 * Opens a database picked from the recent list by saving its path as LAST_OPEN and starting
 * ViewDatabase.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RecentDbItemListener implements AdapterView.OnItemClickListener {

    final SQLiteManagerMain activity;

    RecentDbItemListener(SQLiteManagerMain mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // The list's positions must line up with recentList's order, or the wrong path is opened.
        String path = (String) this.activity.recentList.get(position);
        this.activity.putStringPref("LAST_OPEN", path);
        Intent intent = new Intent(this.activity, ViewDatabase.class);
        this.activity.startActivity(intent);
    }
}
