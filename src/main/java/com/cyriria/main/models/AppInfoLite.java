/*
 * Holds a package name, display label and selection flag, and lets Android pass them between
 * components through a Parcel. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them, and the boolean travels as a single byte.
 */
package com.cyriria.main.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfoLite implements Parcelable {
    public String packageName ;
    public String label ;
    public boolean selected ;

    public AppInfoLite(String packageName,String label,boolean selected){
        this.packageName = packageName;
        this.label = label ;
        this.selected = selected ;
    }

    protected AppInfoLite(Parcel in) {
        packageName = in.readString();
        label = in.readString();
        // Any nonzero byte reads back as true, while writeToParcel only ever writes 1 or 0.
        selected = in.readByte() != 0;
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(packageName);
        dest.writeString(label);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
