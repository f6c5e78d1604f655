/*
 * Click handler that closes the About screen by finishing the activity it was created with.
 */
package com.garbefen.sqlitemanagerpro.activity;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutCloseListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
