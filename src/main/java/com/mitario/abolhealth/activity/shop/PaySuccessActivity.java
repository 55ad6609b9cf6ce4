/*
 * Shows a paid order above a two-column grid of goods. The goods are fetched by a GET to a
 * relative URL and parsed into paged GoodInfoEntity results. The adapter picks each row's holder
 * by entity class, and the shared list serves as its header. The order itself is fetched
 * separately by the order_id extra and added to that list.
 */
package com.mitario.abolhealth.activity.shop;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.shop.GoodInfoEntity;
import com.mitario.abolhealth.entity.shop.OrderDetailsEntity;
import com.mitario.abolhealth.factory.ShopFactray;
import com.mitario.abolhealth.holder.shop.HolderGoodsList;
import com.mitario.abolhealth.holder.shop.HolderOrderMessage;

import java.util.ArrayList;
import java.util.List;

public class PaySuccessActivity extends BaseActivity {
    protected XRecyclerEntityView mXRecyclerEntityView;
    private XRecyclerViewAdapter adapter;
    private String order_id;
    /**
     * This list is the adapter's header. Adding to it later, then notifying the adapter, shows the
     * order without rebuilding the adapter.
     */
    private List list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate runs with these
        // views in place.
        super.setContentView(R.layout.activity_pay_success);
        super.onCreate(savedInstanceState);
        order_id = getIntent().getStringExtra("order_id");
        initView();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        mXRecyclerEntityView = findViewById(R.id.mXRecyclerEntityView);
        adapter = mXRecyclerEntityView.getXRecyclerViewAdapter();
        // Tells the view how to parse the goods response: a result holding a page of
        // GoodInfoEntity items.
        mXRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<GoodInfoEntity>>>() {
        });
        adapter.setHeader(list);
        // Rows are matched to holders by the class of their item, so the order row and the goods
        // rows render differently within one adapter.
        adapter.bindHolder(OrderDetailsEntity.class, HolderOrderMessage.class, 2);
        adapter.bindHolder(GoodInfoEntity.class, HolderGoodsList.class);
        mXRecyclerEntityView.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 2));
        adapter.onAttachedToRecyclerView(mXRecyclerEntityView.getRecyclerView());
        mXRecyclerEntityView.setMethod("GET");
        mXRecyclerEntityView.setUrl("index.php/app/yygoods/guesslike.html");
        // Starts the goods request. The order request below runs alongside it, so either reply may
        // arrive first.
        mXRecyclerEntityView.onRefresh();
        // Fetched by the same order_id the failed-payment screen or the caller put in the intent.
        ShopFactray.getorderinfo(this, order_id, new CallBack<OrderDetailsEntity>() {
            @Override
            public void onSuccess(int code, String msg, OrderDetailsEntity order) {
                // On a nonzero code the header list stays empty. The order is inserted at
                // position 0, above any goods already shown, and the list scrolls back to it.
                if (code == 0) {
                    list.add(order);
                    adapter.notifyItemInserted(0);
                    mXRecyclerEntityView.getRecyclerView().scrollToPosition(0);
                }
            }

            @Override
            public void onFinished() {

            }
        });

    }

}
