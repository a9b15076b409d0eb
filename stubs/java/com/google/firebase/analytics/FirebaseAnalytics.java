/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): the calls the app
 * makes are accepted and nothing is recorded or sent.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics sInstance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    /** Records nothing. */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }

    /** Records nothing. */
    public void setUserProperty(String name, String value) {
    }
}
