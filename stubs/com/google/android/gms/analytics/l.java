// Stand-in for the Google Analytics client's entry point (not served here): it hands out
// trackers that log their hits instead of sending them.
package com.google.android.gms.analytics;

import android.content.Context;

public class l {
    private static l instance;

    public static synchronized l a(Context context) {
        if (instance == null) {
            instance = new l();
        }
        return instance;
    }

    public v a(int configResId) {
        return new v();
    }

    public void a(boolean flag) {
    }
}
