/*
 * Holds one lab ad entry read from the server: id, name, icon and url strings, an integer type and
 * position, and a package name; AdLabMapsResult wraps it with an enable flag.
 */
package com.cyriria.data.model.result;

public class AdLabMapResult {

    public String id;
    public String name;
    public String icon;
    public String url;
    public int type;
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
