/*
 * Declares an empty public class that holds no state or logic.
 */
package com.cyriria.rx;

public class RxRetrofitErrorHanlder {
}
