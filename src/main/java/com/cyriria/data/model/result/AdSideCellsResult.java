/*
 * Pairs an enable flag with one side ad entry; AppAdResult reads a list of these from the JSON key
 * sides.
 */
package com.cyriria.data.model.result;

public class AdSideCellsResult{

    public boolean enable;
    public AdSideCellResult side;

    @Override
    public String toString() {
        return "AdSideCellsResult{" +
                "enable=" + enable +
                ", side=" + side +
                '}';
    }
}
