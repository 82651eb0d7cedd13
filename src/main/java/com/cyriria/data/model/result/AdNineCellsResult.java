/*
 * Pairs an enable flag with one nine-cell ad entry; AppAdResult reads a list of these from the
 * JSON key cells.
 */
package com.cyriria.data.model.result;

public class AdNineCellsResult{

    public boolean enable;
    public AdNineCellResult cell;

    @Override
    public String toString() {
        return "AdNineCellsResult{" +
                "enable=" + enable +
                ", cell=" + cell +
                '}';
    }
}
