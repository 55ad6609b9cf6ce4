package com.elvatra.framework.http;

import com.fasterxml.jackson.core.type.TypeReference;

import org.json.JSONObject;

/**
 * Reply of a request made through x.http(), delivered on the main thread; onFinished comes once
 * at the end whatever happened.
 */
public interface XCallback {
    void onFinished();

    /** The reply parsed with getTypeReference() (an XResult type); with none, only code and msg. */
    interface XCallbackEntity<T> extends XCallback {
        void onSuccess(int code, String msg, T data);

        TypeReference getTypeReference();
    }

    interface XCallbackJson extends XCallback {
        void onSuccess(JSONObject json);
    }

    interface XCallbackString extends XCallback {
        void onSuccess(String result);
    }
}
