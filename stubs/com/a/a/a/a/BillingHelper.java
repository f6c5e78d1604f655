package com.a.a.a.a;

import android.app.Activity;
import android.content.Intent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the in-app billing helper (no app store here). It answers unpaid: setup succeeds,
 * the inventory holds nothing and a purchase flow ends in a failure result. Only markOwned, which
 * no part of the app calls, puts a product in the inventory; buying it again then answers 7,
 * already owned.
 */
public class BillingHelper {

    private final Set<String> owned = new HashSet<String>();

    public void markOwned(String sku) {
        owned.add(sku);
    }

    public void startSetup(i listener) {
        listener.a(new k(0, "Setup successful."));
    }

    public l queryInventory(boolean querySkuDetails, List<String> skus) {
        l inventory = new l();
        for (String sku : skus) {
            if (owned.contains(sku)) {
                inventory.purchases.put(sku, new m(sku));
            }
        }
        return inventory;
    }

    public void a(boolean querySkuDetails, List<String> skus, j listener) {
        listener.a(new k(0, "Inventory refresh successful."), queryInventory(querySkuDetails, skus));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, h listener) {
        if (owned.contains(sku)) {
            listener.a(new k(7, "Item Already Owned"), null);
        } else {
            listener.a(new k(3, "Billing Unavailable"), null);
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
