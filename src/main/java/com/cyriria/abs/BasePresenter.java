/*
 * Presenter contract with a single start method to begin its work.
 */
package com.cyriria.abs;

public interface BasePresenter {

    void start();

}
