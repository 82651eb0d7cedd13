/*
 * One feedback chip: its label, an analytics key, and whether it is selected.
 */
package com.cyriria.ui.advise;

public class Advise {

    boolean isSelected = false;

    String content;
    String key;

    public Advise(String content, String key) {
        this.content = content;
        this.key = key;
    }
}
