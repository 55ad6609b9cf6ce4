/*
 * Lists the user's bank cards from a server endpoint, re-fetching on every onResume, and offers a
 * menu action that starts the add-card flow with isAdd set to true. It listens on the default
 * EventBus for BankEntity events and auto-refreshes the list when a non-null one arrives, with
 * registration lasting from onCreate to onDestroy. type holds the is_paypass flag when user info
 * exists, and isSelect comes from the intent.
 */
package com.mitario.abolhealth.activity.my.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.elvatra.framework.http.XResult;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.framework.x;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.BankEntity;
import com.mitario.abolhealth.holder.HolderBank;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBankCardActivity extends BaseActivity {

    private XRecyclerEntityView mRecyclerEntityView;
    private XRecyclerViewAdapter adapter;
    private String type;
    /**
     * Public so other classes can read it; false when the "isSelect" extra is absent.
     */
    public boolean isSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list);
        super.onCreate(savedInstanceState);
        initView();
        if (x.user().getUserInfo() != null) {
            type = x.user().getUserInfo().is_paypass;
        }
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mRecyclerEntityView = findViewById(R.id.mRecyclerEntityView);
        adapter = mRecyclerEntityView.getXRecyclerViewAdapter();
        // Responses are parsed as an XResult wrapping a plain List of BankEntity, so this list has
        // no paging, unlike the exchange screen.
        mRecyclerEntityView.setTypeReference(new TypeReference<XResult<List<BankEntity>>>() {
        });
        adapter.bindHolder(BankEntity.class, HolderBank.class);
        mRecyclerEntityView.setUrl("index.php/app/yyapp/getmybanklist.html");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers both the first display and the return from the add-card flow, so a newly bound
        // card shows without extra signaling.
        mRecyclerEntityView.onRefresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_add) {
            startActivity(new Intent(this, AddCardActivity.class).putExtra("isAdd", true));
        }
        // The add item still falls through to the base handler, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_adds, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnent(BankEntity entity) {
        // Only a non-null entity triggers a refresh, and its content is not used beyond that
        // check.
        if (entity != null) {
            mRecyclerEntityView.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the register call in onCreate, so BankEntity events stop reaching the destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }
}
