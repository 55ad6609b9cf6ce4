/*
 * Base for lists whose recycler widget sends the request itself. initData sets the method to POST
 * and the URL to the subclass's getUrl, then setHolder adds request fields and holder bindings;
 * each onResume calls autoRefresh.
 */
package com.mitario.abolhealth.activity.base;

import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.mitario.abolhealth.R;

/**
 * 通用可下拉列表
 */
public abstract class BaseListDataActivity extends BaseTitleActivity {
    protected XRecyclerEntityView recyclerView;
    protected XRecyclerViewAdapter adapter;

    @Override
    public void onResume(){
        super.onResume();
        recyclerView.autoRefresh();
    }

    @Override
    protected void initData() {
        recyclerView = findViewById(R.id.recycle_view);
        adapter = recyclerView.getXRecyclerViewAdapter();
        recyclerView.setMethod("POST");
        recyclerView.setUrl(this.getUrl());
        // setHolder runs after the URL is set and before onResume, so fields added with put are in
        // place for the first refresh.
        setHolder();
    }

    protected abstract void setHolder();
    protected abstract String getUrl();

    @Override
    protected int getLayout() {
        return R.layout.base_list;
    }
}
