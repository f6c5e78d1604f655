/*
 * Purchase-finished callback for the main activity that acts only when result.d() is true. For
 * code 7 with a pendingSku set, it re-queries both product ids through billingHelper with
 * consumeListener and clears pendingSku so the re-query happens once. Every such result is then
 * passed with its code to n.b().a.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

class PurchaseFinishedListener implements com.a.a.a.a.h {

    final SQLiteManagerMain activity;

    PurchaseFinishedListener(SQLiteManagerMain mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a(com.a.a.a.a.k result, com.a.a.a.a.m purchase) {
        if (result.d()) {
            // 7: the item is already owned
            if (result.a() == 7) {
                if (this.activity.pendingSku != null) {
                    // restore owned items from the store's signed inventory
                    List<String> skus = new ArrayList();
                    skus.add(SQLiteManagerMain.editRootProductId);
                    skus.add(SQLiteManagerMain.removeAdProductId);
                    this.activity.billingHelper
                            .a(false, skus, this.activity.consumeListener);
                    this.activity.pendingSku = null;
                }
                // The restored toast is shown for code 7 even when pendingSku was already null.
                Toast.makeText(
                        this.activity,
                        "Oh, you already owned it, the item is restored, thanks!",
                        1).show();
            }
            com.google.analytics.tracking.android.n.b().a("ui_action", "button",
                    "buySKU_SqliteSUfailed " + result.a(), Long.valueOf(1L));
        }
    }
}
