/*
 * A paged, refreshable list whose rows are org.json JSONObjects, one for each element of the
 * response's data array. Refresh switches load more off and requests page 1, and load more
 * requests page + 1. onSuccess reads "data" either as an array or as an object that holds page,
 * totalPages and a nested data array. onFinished then turns load more back on only while page is
 * below totalPages.
 */
package com.elvatra.framework.view.recyclerView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.x;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class XRecyclerJsonView extends XRecyclerView implements XRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, XCallback.XCallbackJson {
    private Context mContext;
    /**
     * Changed only by a response whose data is an object. An array response leaves page and
     * totalPages as they were.
     */
    protected int page = 1;
    protected int totalPages = 1;
    protected String method = "POST";
    /**
     * Shared across requests, so keys set through put are sent with every later page, while "page"
     * is overwritten each time.
     */
    ParamsMap paramsMap = new ParamsMap();
    private XRecyclerViewAdapter xRecyclerViewAdapter;
    private String url;

    public XRecyclerJsonView(Context context) {
        super(context);
        init();
    }

    public XRecyclerJsonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mContext = getContext();
        // The adapter is read here and again whenever it is replaced, and all later row and
        // load-more changes go through this reference.
        xRecyclerViewAdapter = getXRecyclerViewAdapter();
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
    }

    @Override
    public void setXRecyclerViewAdapter(XRecyclerViewAdapter xl) {
        super.setXRecyclerViewAdapter(xl);
        xRecyclerViewAdapter = xl;
    }

    protected void onLoadData(int page) {
        if (null == url) {
            LogUtil.d("请设置url");
            return;
        }
        paramsMap.put("page", "" + page);
        // Only the exact string "GET" selects GET; any other value sends a POST.
        if ("GET".equals(method)) {
            x.http().get(mContext, url,paramsMap, this);
        } else {
            x.http().post(mContext, url, paramsMap, this);
        }
    }

    public void put(String key, String value) {
        paramsMap.put(key, value);
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public void setMethod(String method) {
        this.method = method;
    }
    @Override
    public void onRefresh() {
        // Load more stays off until onFinished decides again from the response.
        xRecyclerViewAdapter.setLoadMore(false);
        onLoadData(1);
    }

    @Override
    public void onFinished() {
        onLoadFinished();
        // Load more stays on while page < totalPages. Both start at 1.
        if (page >= totalPages) {
            xRecyclerViewAdapter.setLoadMore(false);
        } else {
            xRecyclerViewAdapter.setLoadMore(true);
        }
    }

    @Override
    public void onSuccess(JSONObject result) {
        Object object = result.opt("data");
        // A response with no data key returns without touching the rows or the page counters.
        if (null == object) {
            return;
        }
        JSONArray jsonArray = null;
        if (object instanceof JSONArray) {
            jsonArray = (JSONArray) object;
        } else if (object instanceof JSONObject) {
            JSONObject jsonObject = result.optJSONObject("data");
            if (null != jsonObject) {
                // Missing keys default to 1, so an object without paging fields counts as a single
                // first page. For example, page 2 with totalPages 5 appends the rows and keeps
                // load more on.
                page = jsonObject.optInt("page", 1);
                totalPages = jsonObject.optInt("totalPages", 1);
                jsonArray = jsonObject.optJSONArray("data");
            }
        }
        List data = new ArrayList<>();
        if (null != jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject gives null for an element that is not an object, so such an
                // element is added as a null row.
                data.add(jsonArray.optJSONObject(i));
            }
        }
        // A page of 1 or lower replaces all the rows; any later page appends to them.
        if (page <= 1) {
            xRecyclerViewAdapter.setData(data);
        } else {
            xRecyclerViewAdapter.addAllData(data);
        }
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the one the server last reported.
        onLoadData(page + 1);
    }
}
