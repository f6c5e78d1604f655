package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's ad size; a is the banner, 320 by 50 dp.
 */
public class e {

    public static final e a = new e(320, 50);

    final int width;
    final int height;

    e(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
