package com.cyriria.tool;

public class MJTextUtils {
    public static boolean isCase(Character c) {
        char a = 'a';
        char z = 'z';
        if (c >= a && c <= z) {
            return true;
        } else {
            return false;
        }
    }
}
