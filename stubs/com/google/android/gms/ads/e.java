package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's ad size; a is the banner, 50 dp high.
 */
public class e {

    public static final e a = new e(50);

    final int height;

    e(int height) {
        this.height = height;
    }
}
