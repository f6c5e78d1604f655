package com.garbefen.sqlitemanagerpro.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store's list of the maker's apps.
 */
class OpenMarketListener implements View.OnClickListener {

    final AboutActivity activity;

    OpenMarketListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:Sam+Rivers"));
        try {
            this.activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
