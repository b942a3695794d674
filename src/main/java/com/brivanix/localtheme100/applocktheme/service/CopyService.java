/*
 * IntentService that takes the list of theme files sent under "ThemeFileEntityList" and copies
 * each one from the assets into a same-named folder under THEME_DIR. The copies run one after
 * another on the service's worker thread. An IOException on one file is logged and the loop goes
 * on to the next file.
 */
package com.brivanix.localtheme100.applocktheme.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.brivanix.localtheme100.applocktheme.ThemeConstants;
import com.brivanix.localtheme100.applocktheme.entity.ThemeFileEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Copies each theme file from the assets to THEME_DIR; one that fails is logged and skipped.
 */
public class CopyService extends IntentService {

    public CopyService() {
        super("CopyService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ArrayList<ThemeFileEntity> themeFiles = intent.getParcelableArrayListExtra("ThemeFileEntityList");
        for (ThemeFileEntity themeFile : themeFiles) {
            File dir = new File(ThemeConstants.THEME_DIR, themeFile.folder);
            // The result of mkdirs is ignored. If the folder cannot be made, opening the output
            // throws an IOException, which the catch below logs.
            dir.mkdirs();
            // The asset opens first, so a missing asset throws before the output file is created
            // and leaves nothing behind. Try-with-resources closes both streams even when a copy
            // fails partway.
            try (InputStream in = getAssets().open(themeFile.folder + "/" + themeFile.fileName);
                 OutputStream out = new FileOutputStream(new File(dir, themeFile.fileName))) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } catch (IOException e) {
                Log.e("CopyService", "Can't copy " + themeFile.folder + "/" + themeFile.fileName, e);
            }
        }
    }
}
