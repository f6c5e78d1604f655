package com.b.a.a;

/**
 * Stand-in for the cloud file chooser's result types.
 */
public enum l {
    DIRECT_LINK
}
