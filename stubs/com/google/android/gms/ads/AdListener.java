package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's listener (no ad service here): the AdView calls it when a load
 * ends.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
