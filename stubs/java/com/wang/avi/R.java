/*
 * Stand-in for the R class of AVLoadingIndicatorView (com.wang.avi:library). The app reads
 * com.wang.avi.R.string.app_name; the library merged the app's app_name, so it points there.
 */
package com.wang.avi;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

        public static final int app_name = com.iw.wealthtracker.R.string.app_name;
    }
}
