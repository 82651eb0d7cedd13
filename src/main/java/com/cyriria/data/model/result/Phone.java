/*
 * Holds a phone's display name and model string; Brand groups these in a list.
 */
package com.cyriria.data.model.result;

public class Phone {
    public String name;
    public String model;

    @Override
    public String toString() {
        return "Phone{" +
                "name='" + name + '\'' +
                ", model='" + model + '\'' +
                '}';
    }
}
