/*
 * License check callback for the main activity. b shows a not-licensed toast, tries to open the
 * app's store details page and finishes the activity, while c shows a license error toast. Both
 * skip their work once the activity is finishing.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class LicenseCallback implements com.google.android.a.a.m {

    final SQLiteManagerMain activity;

    LicenseCallback(SQLiteManagerMain mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a(int reason) {
        if (this.activity.isFinishing())
            ;
    }

    @Override
    public void b(int reason) {
        if (!this.activity.isFinishing()) {
            // The literal 1 is Toast.LENGTH_LONG.
            Toast
                    .makeText(
                            this.activity.getApplicationContext(),
                            "This application is not licensed. Please download it from Android Market.",
                            1).show();
            // A failure to start the store page is swallowed so that finish below still runs.
            try {
                Uri marketUri = Uri
                        .parse("market://details?id=com.example.sqlitemanager");
                Intent intent = new Intent("android.intent.action.VIEW",
                        marketUri);
                this.activity.startActivity(intent);
            } catch (Exception e) {
            }
            this.activity.finish();
        }
    }

    @Override
    public void c(int errorCode) {
        // The literal 1 is Toast.LENGTH_LONG, as above.
        if (!this.activity.isFinishing())
            Toast
                    .makeText(
                            this.activity.getApplicationContext(),
                            "License error, please purchase it from Android Market.",
                            1).show();
    }
}
