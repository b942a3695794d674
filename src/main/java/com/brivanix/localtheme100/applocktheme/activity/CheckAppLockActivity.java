/*
 * Launch screen that logs a screen view and then checks whether the app-lock package is installed.
 * If the package is absent, it shows an install prompt handled by InstallClickListener. If it is
 * present, it checks THEME_DIR for the expected files, and when any are missing it lists the
 * same-named asset folders and passes all their entries to CopyService. The activity then
 * finishes, and it also finishes whenever it stops.
 */
package com.brivanix.localtheme100.applocktheme.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivanix.localtheme100.applocktheme.ThemeConstants;
import com.brivanix.localtheme100.applocktheme.application.AppLockThemeApplication;
import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;
import com.brivanix.localtheme100.applocktheme.service.CopyService;
import com.brivanix.localtheme56.applocktheme.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckAppLockActivity extends Activity {
    /**
     * Set in onCreate and read by InstallClickListener when the prompt is clicked.
     */
    Tracker tracker;

    /**
     * True only when every folder in THEME_FOLDERS exists, can be listed, and holds each required
     * name; extra files are ignored, and a null listing counts as missing.
     */
    private boolean isThemeInstalled() {
        for (String dirName : ThemeConstants.THEME_FOLDERS) {
            File dir = new File(ThemeConstants.THEME_DIR, dirName);
            if (!dir.exists()) {
                return false;
            }
            File []files = dir.listFiles();
            if (files == null) {
                return false;
            }
            Map<String, String> nameToPathMap = new HashMap<>();
            for (File file : files) {
                nameToPathMap.put(file.getName(), file.getAbsolutePath());
            }
            if (dirName.equals(ThemeConstants.THEME_FOLDERS[0])) {
                for (String name : ThemeConstants.THEME_457_FILES) {
                    if (!nameToPathMap.containsKey(name)) {
                        return false;
                    }
                }
            } else {
                for (String name : ThemeConstants.THEME_357_FILES) {
                    if (!nameToPathMap.containsKey(name)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * 检查指定包名的应用是否安装
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        // An empty or null name returns false without querying; otherwise installed packages are
        // scanned, comparing names without regard to case.
        boolean result = false;
        if (!TextUtils.isEmpty(packageName)) {
            List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
            System.out.println("pinfo.size() = " + pinfo.size());
            for (int i = 0; i < pinfo.size(); i++) {
                PackageInfo pi = pinfo.get(i);
                if (pi.packageName.equalsIgnoreCase(packageName)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Makes one ThemeFileEntity per name under the asset path; on IOException it returns whatever
     * was gathered, possibly nothing.
     */
    public ArrayList<ThemeFileEntity> listThemeFiles(String assets) {
        ArrayList<ThemeFileEntity> arrayList = new ArrayList<>();
        AssetManager am = getAssets();
        try {
            for (String fileName : am.list(assets)) {
                arrayList.add(new ThemeFileEntity(fileName, assets));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLockThemeApplication application = (AppLockThemeApplication)getApplication();
        tracker = application.getTracker();
        tracker.setScreenName("启动程序");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // When the package is absent, the activity is not finished here, so the prompt stays
        // visible until onStop.
        if (!isPackageInstalled(this, "com.brivanix.app.lock.applock")) {
            setContentView(R.layout.activity_check_app_lock);
            findViewById(R.id.activity_check_app_lock_install).setOnClickListener(new InstallClickListener(this));
        } else {
            // 安装theme
            if (isThemeInstalled()) {
                Toast.makeText(this, R.string.theme_already_installed, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.loading_theme, Toast.LENGTH_SHORT).show();
                // Entries from both asset folders go into one list, so a single service start
                // covers all of them.
                ArrayList<ThemeFileEntity> themeFiles = new ArrayList<>();
                for (String assets : ThemeConstants.THEME_FOLDERS) {
                    themeFiles.addAll(listThemeFiles(assets));
                }
                Intent intent = new Intent(this, CopyService.class);
                // putParcelableArrayListExtra requires the entity type to be Parcelable.
                intent.putParcelableArrayListExtra("ThemeFileEntityList", themeFiles);
                startService(intent);
            }
            // Finishes whether or not a copy was started; the copy runs in the service, not in
            // this activity.
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any departure, such as opening the store, closes the screen, so a later launch runs
        // onCreate and repeats the checks.
        finish();
    }
}
