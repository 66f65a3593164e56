package com.dalbelio.base;

/**
 * A presenter of the watch screens; its view starts it once the view is ready.
 */
public interface BasePresenter {
    void start();
}
