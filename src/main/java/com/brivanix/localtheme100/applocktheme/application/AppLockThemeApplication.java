/*
 * Application subclass that owns one lazily created analytics tracker shared by the screens.
 */
package com.brivanix.localtheme100.applocktheme.application;

import android.app.Application;

import com.brivanix.localtheme56.applocktheme.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AppLockThemeApplication extends Application {

    private Tracker tracker;

    /**
     * Synchronized, so concurrent first calls build only one tracker from ga_tracker; dry run is
     * off, so hits are sent.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.ga_tracker);
            analytics.setDryRun(false);
        }
        return tracker;
    }
}
