package com.dalbelio.base;

/**
 * A view of the watch screens; it is handed the presenter that drives it.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
