/*
 * Ad load callback for the base activity: a loaded ad makes adView visible and sets adRequested,
 * while a failed load removes adView from the layout and clears adRequested.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.view.View;

class AdListener extends com.google.android.gms.ads.AdListener {

    final BaseActivity activity;

    AdListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onAdLoaded() {
        this.activity.adView.setVisibility(View.VISIBLE);
        this.activity.adRequested = true;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.activity.adView.setVisibility(View.GONE);
        this.activity.adRequested = false;
    }
}
