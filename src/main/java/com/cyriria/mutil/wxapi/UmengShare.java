/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyriria.mutil.wxapi;

public class UmengShare {
}
