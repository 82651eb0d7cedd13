/*
 * Holds one nine-cell ad entry: id, name, icon, type, url, position and package name, the same
 * fields as AdLabMapResult except that type is a string rather than an int.
 */
package com.cyriria.data.model.result;

public class AdNineCellResult {
    public String id;
    public String name;
    public String icon;
    public String type;
    public String url;
    public int position;
    public String packageName;

    @Override
    public String toString() {
        return "AdNineCellResult{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", position=" + position +
                ", packageName='" + packageName + '\'' +
                '}';
    }
}
