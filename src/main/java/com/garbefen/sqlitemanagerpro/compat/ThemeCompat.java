/*
 * Answers two theme questions: whether the device runs below Honeycomb, and whether the saved
 * "theme" preference equals Holo Light. The second is false before Honeycomb, and also when the
 * preference is unset, because its default is Holo.
 */
package com.garbefen.sqlitemanagerpro.compat;

import android.os.Build;

import com.garbefen.sqlitemanagerpro.activity.BaseActivity;

public class ThemeCompat {
    public static boolean isPreHoneycomb() {
    	return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    }
    public static boolean isHoloLightTheme() {
        return !isPreHoneycomb() && android.R.style.Theme_Holo_Light == BaseActivity.prefs.getInt("theme",android.R.style.Theme_Holo);
    }
}
