/*
 * Builds xUtils RequestParams from a URL and a ParamsMap and runs them through one shared send,
 * which picks how to parse the reply by the callback's interface. GET puts the parameters in the
 * query string, while POST and upload put them in the body, and upload adds a multipart file. The
 * optional dialog is shown before the request and dismissed in onFinished, before the callback's
 * own onFinished.
 */
package com.elvatra.framework.http;

import android.app.Dialog;
import android.content.Context;

import com.elvatra.framework.XMeatUrl;
import com.elvatra.framework.utils.XJsonUtil;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.x;
import com.fasterxml.jackson.core.type.TypeReference;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

import java.io.File;
import java.util.Map;

/**
 * Requests over xUtils (x.http()). Relative URLs are joined to XMeatUrl.getHostUrl(). The reply
 * goes to the callback on the main thread; a network or parse failure is toasted here and the
 * callback then gets only onFinished. A given Dialog is shown while the request runs.
 */
public class HttpManager {

    public void get(Context context, String url, ParamsMap params, XCallback callback) {
        get(context, url, params, null, callback);
    }

    public void get(Context context, String url, ParamsMap params, Dialog dialog, XCallback callback) {
        // GET parameters go in the query string.
        send(HttpMethod.GET, context, request(url, params, false), dialog, callback, null);
    }

    public void post(Context context, String url, ParamsMap params, XCallback callback) {
        post(context, url, params, null, callback);
    }

    public void post(Context context, String url, ParamsMap params, Dialog dialog, XCallback callback) {
        // POST parameters go in the form body.
        send(HttpMethod.POST, context, request(url, params, true), dialog, callback, null);
    }

    /** Multipart POST with the file under fileField; progress tells the bytes sent. */
    public void upload(Context context, String url, ParamsMap params, String fileField, File file,
                       ProgressCallBack progress, XCallback callback) {
        RequestParams request = request(url, params, true);
        // Multipart, so the file travels with the form fields in one body.
        request.setMultipart(true);
        request.addBodyParameter(fileField, file);
        send(HttpMethod.POST, context, request, null, callback, progress);
    }

    private static RequestParams request(String url, ParamsMap params, boolean body) {
        // getUrl joins a relative path to the host and, when the server property is set, sends
        // placeholder hosts there.
        RequestParams request = new RequestParams(XMeatUrl.getUrl(url));
        // A null map sends no parameters.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body) request.addBodyParameter(e.getKey(), e.getValue());
                else request.addQueryStringParameter(e.getKey(), e.getValue());
            }
        }
        return request;
    }

    private static void send(HttpMethod method, final Context context, final RequestParams request, final Dialog dialog,
                             final XCallback callback, final ProgressCallBack progress) {
        // A dialog the caller already showed is not shown again.
        if (dialog != null && !dialog.isShowing()) dialog.show();
        org.xutils.x.http().request(method, request, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String body) {
                XResult result = null;
                JSONObject json = null;
                try {
                    // Parsing runs before any delivery, so a parse error reaches no onSuccess at
                    // all.
                    if (callback instanceof XCallback.XCallbackEntity) {
                        TypeReference type = ((XCallback.XCallbackEntity) callback).getTypeReference();
                        // Without a type, only code and msg are read, so data arrives null.
                        if (type == null) {
                            json = new JSONObject(body);
                            result = new XResult();
                            result.code = json.optInt("code");
                            result.msg = json.optString("msg");
                        } else {
                            // Parsed with the shared lenient mapper into the caller's XResult
                            // type.
                            result = (XResult) XJsonUtil.getObjectMapper().readValue(body, type);
                        }
                    } else if (callback instanceof XCallback.XCallbackJson) {
                        json = new JSONObject(body);
                    }
                } catch (Exception e) {
                    // Logs the request URI with the exception before the toast.
                    LogUtil.e(request.getUri() + " " + e);
                    toast(context, "数据解析失败");
                    // The return skips delivery; onFinished still follows from xUtils.
                    return;
                }
                // result is set only for entity callbacks; a null callback or one of no listed
                // kind gets nothing here.
                if (result != null) ((XCallback.XCallbackEntity) callback).onSuccess(result.code, result.msg, result.data);
                else if (callback instanceof XCallback.XCallbackJson) ((XCallback.XCallbackJson) callback).onSuccess(json);
                else if (callback instanceof XCallback.XCallbackString) ((XCallback.XCallbackString) callback).onSuccess(body);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e(request.getUri() + " " + ex);
                // isOnCallback is true when the error came from inside the success handler, so no
                // network toast is shown for it.
                if (!isOnCallback) toast(context, "网络连接失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // The dialog closes before the caller's onFinished runs.
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                if (callback != null) callback.onFinished();
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Only outgoing progress is passed on, so an upload reports bytes sent.
                if (progress != null && !isDownloading) progress.onProgress(total, current);
            }
        });
    }

    private static void toast(Context context, String msg) {
        // XToastUtil shows nothing for a null context, hence the fallback to x.app().
        XToastUtil.showToast(context == null ? x.app() : context, msg);
    }
}
