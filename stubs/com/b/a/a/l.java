package com.b.a.a;

/**
 * Stand-in for the cloud file chooser's result types.
 */
public enum l {
    PREVIEW_LINK, DIRECT_LINK, FILE_CONTENT
}
