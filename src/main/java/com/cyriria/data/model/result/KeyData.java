/*
 * Holds a key string, its description and an associated value string.
 */
package com.cyriria.data.model.result;

public class KeyData {

    //key
    public String key;

    //卡密描述
    public String desc;

    //value
    public String value;
}
