/*
 * A small Parcelable that carries a package name, an APK path, a notCopyApk flag and a display
 * name through a Parcel. writeToParcel and the Parcel constructor must use the same field order.
 * The framework rebuilds the object through CREATOR.
 */
package com.cyriria.ui.main.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfoLite implements Parcelable {
    public String packageName;
    public String path;
    public boolean notCopyApk;
    public String name;

    public AppInfoLite(String packageName, String path, boolean notCopyApk, String name) {
        this.packageName = packageName;
        this.path = path;
        this.notCopyApk = notCopyApk;
        this.name = name;
    }

    /**
     * Fields must be read in the same order writeToParcel writes them.
     */
    protected AppInfoLite(Parcel in) {
        packageName = in.readString();
        path = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        notCopyApk = in.readByte() != 0;
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(path);
        dest.writeByte((byte) (notCopyApk ? 1 : 0));
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Parcelable requires a public static field named exactly CREATOR, which the framework looks
     * up by reflection; that is why the unused warning is suppressed.
     */
    @SuppressWarnings("unused")
    public static final Creator<AppInfoLite> CREATOR = new Creator<AppInfoLite>() {
        @Override
        public AppInfoLite createFromParcel(Parcel in) {
            return new AppInfoLite(in);
        }

        @Override
        public AppInfoLite[] newArray(int size) {
            return new AppInfoLite[size];
        }
    };
}
