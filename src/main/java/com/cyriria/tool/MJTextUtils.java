/*
 * Reports whether a character is a lowercase ASCII letter from 'a' to 'z'.
 */
package com.cyriria.tool;

public class MJTextUtils {
    public static boolean isCase(Character c) {
        if (c >= 'a' && c <= 'z') {
            return true;
        } else {
            return false;
        }
    }
}
