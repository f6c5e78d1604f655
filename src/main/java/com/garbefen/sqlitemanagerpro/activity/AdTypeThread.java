/*
 * Background thread that asks a remote tracker for this app's ad type and stores the reply as the
 * adtype string preference.
 */
package com.garbefen.sqlitemanagerpro.activity;

class AdTypeThread extends Thread {

    final BaseActivity activity;

    AdTypeThread(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void run() {
        // The query string carries the package name, a fixed platform tag, versionName and the
        // activity's uid.
        String result = BaseActivity
                .downloadText("http://tracker.example/tr.php?app="
                        + this.activity.getPackageName() + "&pt=android" + "&ver="
                        + BaseActivity.versionName + "&id=" + this.activity.uid);
        // only a single-character reply is stored as the ad type
        if ((result != null) && (result.trim().length() == 1)) {
            this.activity.putStringPref("adtype", result);
        }
    }
}
