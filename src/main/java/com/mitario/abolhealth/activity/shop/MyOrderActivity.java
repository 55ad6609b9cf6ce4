/*
 * Builds a six-tab order screen. Five OrderListFragment instances differ only in the id set on
 * each, and a refund fragment is added as the sixth tab. The fragment list and title list are
 * paired by index through TabFragmentPagerAdapter, and the TabLayout takes its tabs from that
 * adapter.
 */
package com.mitario.abolhealth.activity.shop;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.elvatra.framework.adapter.TabFragmentPagerAdapter;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.fragment.shop.ARefundAfterFragment;
import com.mitario.abolhealth.fragment.shop.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的订单
 */
public class MyOrderActivity extends BaseActivity {

    protected TabLayout mTabLayout;
    protected ViewPager mViewPager;
    private OrderListFragment allOrder;
    private OrderListFragment dfkOrder;
    private OrderListFragment dfhOrder;
    private OrderListFragment dshOrder;
    private OrderListFragment dpjOrder;
    private ArrayList<Fragment> xFragment = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tab);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mTabLayout = findViewById(R.id.mTabLayout);
        mViewPager = findViewById(R.id.mViewPager);

        allOrder = new OrderListFragment();
        dfkOrder = new OrderListFragment();
        dfhOrder = new OrderListFragment();
        dshOrder = new OrderListFragment();
        dpjOrder = new OrderListFragment();

        // An empty id is set for the first tab, and "1" to "4" for the next four, matching the
        // title order below.
        allOrder.setId("");
        dfkOrder.setId("1");
        dfhOrder.setId("2");
        dshOrder.setId("3");
        dpjOrder.setId("4");

        xFragment.add(allOrder);
        xFragment.add(dfkOrder);
        xFragment.add(dfhOrder);
        xFragment.add(dshOrder);
        xFragment.add(dpjOrder);
        xFragment.add(new ARefundAfterFragment());
        List<String> titleList = new ArrayList<>();
        // The titles must stay in the same order as xFragment, since the adapter pairs the two
        // lists by index.
        titleList.add("全部");
        titleList.add("待付款");
        titleList.add("待发货");
        titleList.add("待收货");
        titleList.add("待评价");
        titleList.add("退款/售后");
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), xFragment, titleList));
        // ViewPager raises any limit below 1 to 1, so one neighbouring page on each side is still
        // created and kept.
        mViewPager.setOffscreenPageLimit(0);
        // With autoRefresh true, the tabs are rebuilt from the adapter's titles if the adapter's
        // data changes.
        mTabLayout.setupWithViewPager(mViewPager, true);
    }
}
