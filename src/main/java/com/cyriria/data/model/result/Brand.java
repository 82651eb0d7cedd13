package com.cyriria.data.model.result;

import java.util.List;

/**
 * Groups phone models under one brand name; BrandsResult carries a list of these.
 */
public class Brand {

    public String brand;
    public List<Phone> list;

    @Override
    public String toString() {
        return "Brand{" +
                "brand='" + brand + '\'' +
                ", list=" + list +
                '}';
    }
}
