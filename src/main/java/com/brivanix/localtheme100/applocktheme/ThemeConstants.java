/*
 * Paths and names that locate the theme on external storage and list the files each theme folder
 * must hold.
 */
package com.brivanix.localtheme100.applocktheme;

import android.os.Environment;

public class ThemeConstants {
    public static final String THEME_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.AppLockTheme";
    public static final String[] THEME_457_FILES = new String[]{"theme_457_icon.jpg", "theme_457.zip"};
    public static final String[] THEME_357_FILES = new String[]{"theme_357_icon.jpg", "theme_357.zip"};
    /**
     * Order matters: index 0 is checked against THEME_457_FILES and any other entry against
     * THEME_357_FILES; the same names are read as asset folders.
     */
    public static final String[] THEME_FOLDERS = new String[]{"pattern_theme_457", "num_theme_357"};
}
