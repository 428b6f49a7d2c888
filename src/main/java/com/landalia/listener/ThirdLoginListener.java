package com.landalia.listener;

/** The callback of a login or bind with a third-party account. */
public interface ThirdLoginListener<T> {
    void onStart();

    void onError(String errorCode, Throwable throwable);

    void onLoginSuccess(T data);
}
