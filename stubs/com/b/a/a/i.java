package com.b.a.a;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the cloud file chooser (no cloud service or sign-in here): a(Activity, int) asks
 * for a file with a plain GET_CONTENT intent, whose answer ChooserResult reads.
 */
public class i {

    final String appKey;
    l resultType = l.PREVIEW_LINK;

    public i(String appKey) {
        this.appKey = appKey;
    }

    public i a(l type) {
        this.resultType = type;
        return this;
    }

    public void a(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
