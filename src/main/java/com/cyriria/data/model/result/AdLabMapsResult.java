/*
 * Pairs an enable flag with one lab ad entry; AppAdResult reads a list of these from the JSON key
 * labs.
 */
package com.cyriria.data.model.result;

public class AdLabMapsResult{

    public boolean enable;
    public AdLabMapResult lab;

    @Override
    public String toString() {
        return "AdLabMapsResult{" +
                "enable=" + enable +
                ", lab=" + lab +
                '}';
    }
}
