/*
 * Stand-in for the BuildConfig class the Android Gradle plugin generates (this Maven build has no
 * generator): only the constants the app reads.
 */
package com.iw.wealthtracker;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.iw.wealthtracker";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    private BuildConfig() {
    }
}
