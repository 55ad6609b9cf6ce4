package com.elvatra.framework.http;

/**
 * Result the app's factories hand on to their callers.
 */
public interface CallBack<T> {
    void onSuccess(int code, String message, T data);

    void onFinished();
}
