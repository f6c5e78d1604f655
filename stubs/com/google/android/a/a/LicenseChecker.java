package com.google.android.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the licensing library's checker (no licence server here). Like a server that does
 * not know this install, it always refuses: the callback's b(int) comes on the main thread.
 */
public class LicenseChecker {

    static final int NOT_LICENSED = 0x231;

    public LicenseChecker(Context context) {
    }

    public void checkAccess(final m callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.b(NOT_LICENSED);
            }
        });
    }
}
