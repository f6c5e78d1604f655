package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's request, as built by d.a(); it carries nothing.
 */
public class AdRequest {
}
