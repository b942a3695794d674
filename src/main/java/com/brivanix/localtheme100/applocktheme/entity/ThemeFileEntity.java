/*
 * Parcelable value naming one theme file and the asset folder it sits in; that folder name is
 * reused for its directory under THEME_DIR.
 */
package com.brivanix.localtheme100.applocktheme.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A theme file and its asset folder, which is also its folder under THEME_DIR.
 */
public class ThemeFileEntity implements Parcelable {
    public final String fileName;
    public final String folder;

    public ThemeFileEntity(String fileName, String folder) {
        this.fileName = fileName;
        this.folder = folder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(folder);
    }

    public static final Creator<ThemeFileEntity> CREATOR = new Creator<ThemeFileEntity>() {
        @Override
        public ThemeFileEntity createFromParcel(Parcel in) {
            // The two reads must follow the write order in writeToParcel (fileName, then folder);
            // Java evaluates arguments left to right, so the first string goes to fileName.
            return new ThemeFileEntity(in.readString(), in.readString());
        }

        @Override
        public ThemeFileEntity[] newArray(int size) {
            return new ThemeFileEntity[size];
        }
    };
}
