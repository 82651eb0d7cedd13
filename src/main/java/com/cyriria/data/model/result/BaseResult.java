/*
 * Common response header holding an integer status code and a message, shared by the result
 * classes that extend it.
 */
package com.cyriria.data.model.result;

public class BaseResult {
    public int code;
    public String message;
}
