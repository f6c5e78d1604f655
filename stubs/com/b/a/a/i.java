package com.b.a.a;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the cloud file chooser (no cloud service or sign-in here): a(Activity, int) asks
 * for a file with a plain GET_CONTENT intent, whose answer ChooserResult reads.
 */
public class i {

    public i(String appKey) {
    }

    /**
     * Every answer is a direct link to the chosen file.
     */
    public i a(l type) {
        return this;
    }

    public void a(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
