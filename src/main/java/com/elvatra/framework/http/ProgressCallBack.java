/*
 * Receives upload progress from HttpManager.upload as total and sent byte counts.
 */
package com.elvatra.framework.http;

public interface ProgressCallBack {
    void onProgress(long total, long current);
}
