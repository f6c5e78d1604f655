/*
 * Turns off the inherited themeMenuEnabled flag before running the parent activity's onCreate, so
 * the parent sees it already set.
 */
package com.garbefen.sqlitemanager;

import android.os.Bundle;

public class SQLiteManagerMain extends com.garbefen.sqlitemanagerpro.activity.SQLiteManagerMain {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        themeMenuEnabled = false;
        super.onCreate(savedInstanceState);
    }
}
