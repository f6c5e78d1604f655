/*
 * Callback that, when result.d() is false, checks the inventory for each of the two product ids
 * and unlocks root mode or ad removal on the main activity for each one present.
 */
package com.garbefen.sqlitemanagerpro.activity;

class InventoryListener implements com.a.a.a.a.j {

    final SQLiteManagerMain activity;

    InventoryListener(SQLiteManagerMain mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a(com.a.a.a.a.k result, com.a.a.a.a.l inventory) {
        if (!result.d()) {
            if (inventory.a(SQLiteManagerMain.editRootProductId)) {
                this.activity.unlockRootMode();
            }
            if (inventory.a(SQLiteManagerMain.removeAdProductId))
                this.activity.unlockAdRemoval();
        }
    }
}
