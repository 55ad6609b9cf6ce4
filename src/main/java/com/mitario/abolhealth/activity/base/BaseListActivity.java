/*
 * Base for list screens that send their own POST request. initData builds the parameter map once,
 * points pull-to-refresh at getData and lets the subclass bind holders. Each onResume then asks
 * the list to autoRefresh. Subclasses supply the URL, parameters and callback, and the callback
 * must put results into the adapter and stop the refresh spinner.
 */
package com.mitario.abolhealth.activity.base;

import android.support.v4.widget.SwipeRefreshLayout;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.view.recyclerView.XRecyclerView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.framework.x;
import com.mitario.abolhealth.R;

/**
 * 通用可下拉列表
 */
public abstract class BaseListActivity extends BaseTitleActivity {
    protected XRecyclerView recyclerView;
    protected XRecyclerViewAdapter adapter;
    protected ParamsMap paramsMap;

    @Override
    public void onResume(){
        super.onResume();
        recyclerView.autoRefresh();
    }

    @Override
    protected void initData() {
        // The map is built only once here, so every later getData sends this same map; a subclass
        // that needs new values must change paramsMap itself.
        paramsMap = getParamsMap();
        recyclerView = findViewById(R.id.recycle_view);
        adapter = recyclerView.getXRecyclerViewAdapter();
        recyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        setHolder();
    }

    protected abstract void setHolder();
    protected abstract ParamsMap getParamsMap();
    protected abstract String getUrl();
    protected abstract XCallback getCallBack();

    protected void getData(){
        // getCallBack is called again on each request, so each fetch gets a callback freshly built
        // by the subclass.
        x.http().post(context, this.getUrl(), paramsMap, null, getCallBack());
    }

    @Override
    protected int getLayout() {
        return R.layout.base_list2;
    }
}
