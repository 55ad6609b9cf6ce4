// Replacement for the Hyphenate chat SDK's callback: the outcome of a login or logout.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
