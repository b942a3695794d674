// Stand-in for the Google Analytics tracker: it logs each hit with the screen name instead of
// sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class v {
    private String screenName;

    public void a(String screenName) {
        this.screenName = screenName;
    }

    public void a(Map<String, String> hit) {
        Log.i("Analytics", screenName + " " + hit);
    }
}
