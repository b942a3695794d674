/*
 * Click handler for the install prompt. It opens the app-lock store page and falls back to a web
 * URL when no app handles the market scheme. It then logs a download event through the activity's
 * tracker.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

class InstallClickListener implements View.OnClickListener {
    final CheckAppLockActivity activity;

    InstallClickListener(CheckAppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("market://details?id=com.brivanix.app.lock.applock&referrer=utm_source%3DApplockTheme57");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_DOCUMENT with MULTIPLE_TASK opens the store in a task of its own, and NO_HISTORY
        // drops it from history once it is left.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |  Intent.FLAG_ACTIVITY_NEW_DOCUMENT |  Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.brivanix.app.lock.applock&referrer=utm_source%3DApplockTheme57"));
            activity.startActivity(intent1);
        }
        activity.tracker.send(new HitBuilders.EventBuilder().setCategory("显示下载界面").setAction("下载AppLock").build());
    }
}
