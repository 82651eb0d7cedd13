/*
 * Single-method callback that hands a result of type T to its receiver.
 */
package com.cyriria.abs;

public interface Callback<T> {

    void callback(T obj);

}
