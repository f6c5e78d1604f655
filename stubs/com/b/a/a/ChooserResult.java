package com.b.a.a;

import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the cloud file chooser's result: the chosen file's link is the answer's data, its
 * name the link's last path segment.
 */
public class ChooserResult {

    private final Uri link;

    public ChooserResult(Intent data) {
        this.link = data.getData();
    }

    public Uri getLink() {
        return link;
    }

    public String getName() {
        return link.getLastPathSegment();
    }
}
