/*
 * Shows the areas under one parent, loaded from the getcity endpoint with parent_id as the request
 * parameter and drawn by AreaHolder. The list reloads on every resume. The screen closes itself
 * when any AreaEntity is posted on EventBus, or when an EventEntity of type TJ_DZ_XZDD arrives, so
 * every instance registered at that moment finishes together.
 */
package com.mitario.abolhealth.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.widget.TextView;

import com.elvatra.framework.http.XResult;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.AreaEntity;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.holder.shop.AreaHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择地区
 */
public class AreaActivity extends BaseActivity {

    private XRecyclerViewAdapter adapter;
    protected TextView btnRight;
    protected AppBarLayout appBar;
    protected XRecyclerEntityView mXRecyclerEntityView;
    private String parent_id;
    /**
     * Read from the intent; it is -1 when the screen is started without a level.
     */
    public int level;
    public String city_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_area_xg);
        super.onCreate(savedInstanceState);
        initView();
        adapter = mXRecyclerEntityView.getXRecyclerViewAdapter();
        // The anonymous subclass keeps the full generic type XResult<List<AreaEntity>>, so the
        // response can be parsed into a list of area entities.
        mXRecyclerEntityView.setTypeReference(new TypeReference<XResult<List<AreaEntity>>>() {
        });
        adapter.bindHolder(AreaEntity.class, AreaHolder.class);
        mXRecyclerEntityView.setUrl("http://www.shop-api.example/index.php/app/yyconnect/getcity.html");
        parent_id = getIntent().getStringExtra("parent_id");
        city_address = getIntent().getStringExtra("city_address");
        level = getIntent().getIntExtra("level", -1);
        // Missing extras fall back to an empty address and to parent "0", the top level.
        if (city_address == null) {
            city_address = "";
        }
        if (TextUtils.isEmpty(parent_id)) {
            parent_id = "0";
        }
        // The parent id is set here in onCreate, ahead of the first autoRefresh in onResume that
        // sends the request.
        mXRecyclerEntityView.put("parent_id", parent_id);
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Starts without a level extra, so level reads as -1.
     */
    public static void startActivity(Context context, String parent_id) {
        context.startActivity(new Intent(context, AreaActivity.class).putExtra("parent_id", parent_id));
    }

    public static void startActivity(Context context, String parent_id, int level) {
        context.startActivity(new Intent(context, AreaActivity.class).putExtra("parent_id", parent_id).putExtra("level", level));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the foreground, not only when it is first
        // shown.
        mXRecyclerEntityView.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AreaEntity entity) {
        // Any posted AreaEntity closes this screen, whatever it contains.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventEntity typeEntity) {
        if (typeEntity.getType() == EventEntity.TJ_DZ_XZDD) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        btnRight = findViewById(R.id.btn_right);
        toolbar=findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appBar);
        mXRecyclerEntityView = findViewById(R.id.mXRecyclerEntityView);
    }
}
