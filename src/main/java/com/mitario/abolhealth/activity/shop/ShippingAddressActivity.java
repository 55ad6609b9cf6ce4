/*
 * Lists the user's shipping addresses, which XRecyclerEntityView fetches from an address request.
 * The list reloads on every resume and whenever an AddressEntity or an EventEntity of type
 * TJ_DZ_CG is posted. An EventEntity of type XZ_DZ_CG closes the screen. isSelect comes from the
 * launching intent and defaults to false; it is public, so other code can read it.
 */
package com.mitario.abolhealth.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elvatra.framework.http.XResult;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.shop.AddressEntity;
import com.mitario.abolhealth.holder.shop.HolderAddressList;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShippingAddressActivity extends BaseActivity {

    protected XRecyclerEntityView mXRecyclerEntityView;
    protected TextView btnAdd;
    private XRecyclerViewAdapter adapter;
    public AddressEntity defaultData;
    public boolean isSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.activity_shipping_address_xg);
        super.onCreate(savedInstanceState);
        initView();
        adapter = mXRecyclerEntityView.getXRecyclerViewAdapter();
        mXRecyclerEntityView.setTypeReference(new TypeReference<XResult<List<AddressEntity>>>() {
        });
        adapter.bindHolder(AddressEntity.class, HolderAddressList.class);
        mXRecyclerEntityView.setUrl("http://www.healthshop.example/index.php/app/yyshipping/getmyshipping.html");
        EventBus.getDefault().register(this);
        // A missing "isSelect" extra yields false.
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        initView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This opens AddAddressActivity without checking the view id, so every click that reaches
        // this handler does the same.
        startActivity(new Intent(this, AddAddressActivity.class));
    }


    @Override
    protected void onResume() {
        super.onResume();
        mXRecyclerEntityView.onRefresh();
        // Every resume drops all sticky events on the default bus, including ones posted by other
        // screens.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressEntity entity) {
        // Any posted AddressEntity only triggers a reload; its contents are not read.
        mXRecyclerEntityView.onRefresh();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EvetBus(EventEntity entity) {
        if (entity.getType() == EventEntity.XZ_DZ_CG) {
            finish();
        }
        if (entity.getType() == EventEntity.TJ_DZ_CG) {
            mXRecyclerEntityView.onRefresh();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mXRecyclerEntityView = findViewById(R.id.mXRecyclerEntityView);
        btnAdd = findViewById(R.id.btn_add);
    }
}
