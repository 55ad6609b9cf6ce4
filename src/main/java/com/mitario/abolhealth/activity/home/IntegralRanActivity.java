/*
 * Shows a paged points ranking with the current user's own entry as a header row. loadData posts
 * the page number, takes the page and total page count back from the reply, and either replaces
 * the rows (page 1 or less) or appends them. Pull-to-refresh resets page to 1 and load-more bumps
 * it by one before calling loadData, and onFinished turns load-more off once page reaches
 * total_page. The exchange button opens the points exchange screen.
 */
package com.mitario.abolhealth.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.framework.x;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.activity.my.money.IntegralExchangeActivity;
import com.mitario.abolhealth.entity.IntegralRankEntity;
import com.mitario.abolhealth.holder.IntegralRankHolder;
import com.mitario.abolhealth.holder.IntegralRankTopHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分排行
 *
 */
public class IntegralRanActivity extends BaseActivity implements XRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    protected XRecyclerEntityView mRecyclerEntityView;
    private XRecyclerViewAdapter xRecyclerViewAdapter;
    /**
     * Header source, rebuilt as a new one-element list on each successful reply.
     */
    private List list;
    protected Button btExchange;
    /**
     * Page to request next; after each reply it is overwritten with the page the server reports.
     */
    private int page = 1;
    private int total_page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_integral_rank);
        super.onCreate(savedInstanceState);
        initView();
        loadData();
    }

    private void initView() {
        mRecyclerEntityView = findViewById(R.id.mRecyclerEntityView);
        xRecyclerViewAdapter = mRecyclerEntityView.getXRecyclerViewAdapter();
        // UserBean items (the header) render with the top holder, and ranking DataBean rows with
        // the regular one.
        xRecyclerViewAdapter.bindHolder(IntegralRankEntity.UserBean.class, IntegralRankTopHolder.class);
        xRecyclerViewAdapter.bindHolder(IntegralRankEntity.ListBean.DataBean.class, IntegralRankHolder.class);
        btExchange = findViewById(R.id.bt_exchange);
        btExchange.setOnClickListener(this);
        mRecyclerEntityView.setOnLoadMoreListener(this);
        mRecyclerEntityView.setOnRefreshListener(this);
    }

    private void loadData() {
        ParamsMap map = new ParamsMap();
        map.put("page", page + "");
        x.http().post(this, "index.php/app/yymember/getuserranking.html", map, new XCallback.XCallbackEntity<IntegralRankEntity>() {
            @Override
            public void onSuccess(int code, String message, IntegralRankEntity data) {
                if (code == 0 && data != null) {
                    if (data.getList() != null) {
                        page = data.getList().getPage();
                        total_page = data.getList().getTotalPages();
                        // A page of 1 or less replaces all rows, which is how refresh drops
                        // earlier pages; any higher page appends.
                        if (page <= 1) {
                            xRecyclerViewAdapter.setData(data.getList().getData());
                        } else {
                            xRecyclerViewAdapter.addAllData(data.getList().getData());
                        }
                    }
                    // The header is replaced whenever code is 0 and data exists, even if the
                    // ranking list itself was null.
                    list = new ArrayList();
                    list.add(data.getUser());
                    xRecyclerViewAdapter.setHeader(list);
                }
            }

            @Override
            public void onFinished() {
                mRecyclerEntityView.onLoadFinished();
                // For example, page 2 of 5 keeps load-more on, while page 5 of 5, or a total of 0,
                // turns it off.
                if (page >= total_page) {
                    xRecyclerViewAdapter.setLoadMore(false);
                } else {
                    xRecyclerViewAdapter.setLoadMore(true);
                }
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<IntegralRankEntity>>() {
                };
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.bt_exchange) {
            startActivity(new Intent(IntegralRanActivity.this, IntegralExchangeActivity.class));
        }
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the reply then sets page to whatever the server
        // returned.
        page = page + 1;
        loadData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }
}
