package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ads library's banner view (no ad service here): a plain strip of the ad size's
 * height that says "Ad". a(request) loads and reports onAdLoaded, a() destroys, b() pauses and c()
 * resumes.
 */
public class AdView extends TextView {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * This stub ignores the id, while the library's AdView needs it before loading.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(e size) {
        setHeight((int) (size.height * getResources().getDisplayMetrics().density + 0.5f));
    }

    public void setAdListener(AdListener adListener) {
        this.listener = adListener;
    }

    public void a(AdRequest request) {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void a() {
        listener = null;
    }

    public void b() {
    }

    public void c() {
    }
}
