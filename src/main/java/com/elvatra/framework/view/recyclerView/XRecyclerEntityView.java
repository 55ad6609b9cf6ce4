/*
 * A refreshable, paged list that fetches pages over HTTP and fills its adapter with parsed
 * entities. Pull to refresh requests page 1 and load more requests page + 1. Each request writes a
 * "page" parameter into a shared ParamsMap, then goes to a custom OnHttpRequest if one is set, or
 * otherwise to x.http() by GET or POST. onSuccess takes page and total from an XPage, or takes a
 * plain List; it replaces the rows for the first page and appends them otherwise. onFinished then
 * keeps load more on only while page is below total_page.
 */
package com.elvatra.framework.view.recyclerView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XPage;
import com.elvatra.framework.x;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class XRecyclerEntityView extends XRecyclerView implements XRecyclerView.OnLoadMoreListener, XCallback.XCallbackEntity {
    private Context mContext;
    /**
     * Holds the page of the last response, not of the last request. It changes only in onSuccess,
     * so after a failed load more the next attempt asks for the same number again.
     */
    protected int page = 1;
    /**
     * Stays 1 until an XPage arrives. With only plain List responses, page and total_page both
     * stay 1, so load more is switched off after every load.
     */
    protected int total_page = 1;
    protected String method = "POST";
    /**
     * Shared across requests, so keys set through put are sent with every later page, while "page"
     * is overwritten each time.
     */
    ParamsMap paramsMap = new ParamsMap();
    private String url;

    public XRecyclerEntityView(Context context) {
        super(context);
        init();
    }

    public XRecyclerEntityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mContext = getContext();
        // Swipe refresh is routed to this class's onRefresh, which refreshes the base view and
        // then loads page 1.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                XRecyclerEntityView.this.onRefresh();
            }
        });
        setOnLoadMoreListener(this);
    }


    public void onLoadData(int page) {
        if (null == url) {
            LogUtil.d("请设置url");
            return;
        }
        // For example, onLoadMore with page at 2 sends page=3.
        paramsMap.put("page", "" + page);
        // A custom request hook takes precedence over method. It receives this view as its
        // callback, so onSuccess and onFinished still run.
        if (null != onHttpRequest) {
            onHttpRequest.onHttpRequest(mContext, url, paramsMap, this);
        } else if ("GET".equals(method)) {
            x.http().get(mContext, url, paramsMap, this);
        } else {
            x.http().post(mContext, url, paramsMap, this);
        }
    }

    public void setOnHttpRequest(OnHttpRequest onHttpRequest) {
        this.onHttpRequest = onHttpRequest;
    }

    public void put(String key, String value) {
        paramsMap.put(key, value);
    }

    public void put(String key, int value) {
        paramsMap.put(key, "" + value);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int page() {
        return page;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        onLoadData(1);
    }

    @Override
    public void onLoadMore() {
        onLoadData(page + 1);
    }

    public int getPage() {
        return page;
    }

    XCallback.XCallbackEntity xCallbackEntity;

    public void setxCallbackEntity(XCallback.XCallbackEntity xCallbackEntity) {
        this.xCallbackEntity = xCallbackEntity;
    }

    @Override
    public void onSuccess(int responseCode, String responseDesc, Object object) {
        List data = null;
        if (object instanceof XPage) {
            XPage xpage = (XPage) object;
            // The page number is taken from the server's reply, not from the request that was
            // sent.
            page = xpage.getPage();
            total_page = xpage.getTotalPages();
            // Three getters are tried in turn, and a 0 from one falls through to the next. If all
            // three give 0, total_page stays 0, and onFinished then disables load more.
            if (total_page == 0) {
                total_page = xpage.getTotal_page();
            }
            if (total_page == 0) {
                total_page = xpage.getTotalPage();
            }
            data = xpage.getData();
        } else if (object instanceof List) {
            data = (List) object;
        }
        // A page of 1 or lower counts as a fresh first page: the old rows are cleared and the
        // adapter notified before the new list is set. Any later page is appended. If object is
        // neither an XPage nor a List, data is null and is passed on as it is.
        if (page <= 1) {
            getXRecyclerViewAdapter().getData().clear();
            getXRecyclerViewAdapter().notifyDataSetChanged();
            getXRecyclerViewAdapter().setData(data);
        } else {
            getXRecyclerViewAdapter().addAllData(data);
        }
        // The outer callback runs only after the adapter already holds the new rows.
        if (null != xCallbackEntity) {
            xCallbackEntity.onSuccess(responseCode, responseDesc, object);
        }
        getXRecyclerViewAdapter().notifyDataSetChanged();
    }

    private TypeReference mTypeReference;

    /**
     * Returns whatever setTypeReference stored, and this is handed to the HTTP layer through the
     * entity callback.
     */
    @Override
    public TypeReference getTypeReference() {
        return mTypeReference;
    }

    public void setTypeReference(TypeReference typeReference) {
        this.mTypeReference = typeReference;
    }

    @Override
    public void onFinished() {
        onLoadFinished();
        // For example, page 2 of a total_page of 3 keeps load more on, while page 3 of 3 turns it
        // off.
        if (page >= total_page) {
            getXRecyclerViewAdapter().setLoadMore(false);
        } else {
            getXRecyclerViewAdapter().setLoadMore(true);
        }
        if (null != xCallbackEntity) {
            xCallbackEntity.onFinished();
        }
    }

    /**
     * When set, this replaces x.http() for every request made by onLoadData.
     */
    private OnHttpRequest onHttpRequest;

    public interface OnHttpRequest {
        void onHttpRequest(Context context, String url, ParamsMap paramsMap, XCallback.XCallbackEntity xCallbackEntity);
    }
}
