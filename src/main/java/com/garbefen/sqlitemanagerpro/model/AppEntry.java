/*
 * Pairs an installed application's ApplicationInfo with a display label. The constructor stores
 * only the info, so the label stays null until setLabel is called.
 */
package com.garbefen.sqlitemanagerpro.model;

import android.content.pm.ApplicationInfo;

    /**
     * An installed application object, together with its label.
     */
    public class AppEntry {
        String label;

		public ApplicationInfo appInfo;

        public AppEntry(ApplicationInfo ai) {
            appInfo = ai;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
