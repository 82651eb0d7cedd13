/*
 * Pairs a text label with an int resource id in package-visible fields, both set once by the
 * constructor.
 */
package com.cyriria.ui.personcenter.adapter;

public class PersonCenterItemData {
    String functionName;
    int resId;

    public PersonCenterItemData(String functionName, int resId) {
        this.functionName = functionName;
        this.resId = resId;
    }
}
