/*
 * Holds one side ad entry: id, name, icon, string type, url and package name, with no position
 * field, unlike the nine-cell and lab entries; AdSideCellsResult wraps it.
 */
package com.cyriria.data.model.result;

public class AdSideCellResult {
    public String id;
    public String name;
    public String icon;
    public String type;

    public String url;

    public String packageName;

    @Override
    public String toString() {
        return "AdNineCellResult{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", packageName='" + packageName + '\'' +
                '}';
    }
}
