package com.brivanix.localtheme100.applocktheme.application;

import android.app.Application;
import android.content.Context;

import com.brivanix.localtheme56.applocktheme.R;
import com.google.android.gms.analytics.l;
import com.google.android.gms.analytics.v;

public class AppLockThemeApplication extends Application {

    private v tracker;

    /**
     * Synchronized so that concurrent first calls build only one tracker. Later calls return the
     * cached instance.
     */
    public synchronized v getTracker() {
        if (tracker == null) {
            l analytics = l.a((Context) this);
            tracker = analytics.a(R.xml.ga_tracker);
            l.a((Context) this).a(false);
        }
        return tracker;
    }
}
