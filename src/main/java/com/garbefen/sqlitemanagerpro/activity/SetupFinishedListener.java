/*
 * Billing setup callback: on failure, when result.c() is false, it shows a toast with the result;
 * on success it calls markBillingReady and queries both product ids through billingHelper with
 * consumeListener. storeReady becomes true either way, so it marks that setup has ended, not that
 * it worked.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

class SetupFinishedListener implements com.a.a.a.a.i {

    final SQLiteManagerMain activity;

    SetupFinishedListener(SQLiteManagerMain mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a(com.a.a.a.a.k result) {
        if (!result.c()) {
            Toast.makeText(this.activity,
                    "setup in-app error " + result, 1).show();
        } else {
            this.activity.markBillingReady();
            List<String> skus = new ArrayList();
            skus.add(SQLiteManagerMain.editRootProductId);
            skus.add(SQLiteManagerMain.removeAdProductId);
            this.activity.billingHelper
                    .a(false, skus, this.activity.consumeListener);
        }
        this.activity.storeReady = true;
    }
}
