/*
 * Shows a payment list under a header row. onCreate binds a placeholder MyMoneyTopEntity header
 * and a List<PaymentEntity> response type to a fixed URL with type "1", but starts no request
 * itself. Every resume redraws the header and reloads the list, and a UserInfoEntity event on the
 * bus redraws the header alone.
 */
package com.mitario.abolhealth.activity.shop;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.widget.TextView;

import com.elvatra.framework.http.XResult;
import com.elvatra.framework.member.UserInfoEntity;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.shop.PaymentEntity;
import com.mitario.abolhealth.holder.shop.HolderMyMoney;
import com.mitario.abolhealth.holder.shop.HolderMyMoneyTop;
import com.mitario.abolhealth.holder.shop.MyMoneyTopEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMoneyActivity extends BaseActivity {
    protected AppBarLayout appBar;
    protected XRecyclerEntityView mXRecyclerEntityView;

    protected TextView btnRight;

    private XRecyclerViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.activity_my_money);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();

        adapter = mXRecyclerEntityView.getXRecyclerViewAdapter();
        // The response is parsed as a plain list rather than a page.
        mXRecyclerEntityView.setTypeReference(new TypeReference<XResult<List<PaymentEntity>>>() {
        });
        adapter.bindHolder(MyMoneyTopEntity.class, HolderMyMoneyTop.class);
        adapter.bindHolder(PaymentEntity.class, HolderMyMoney.class);
        List list = new ArrayList();
        // The header entity is created empty, and its holder draws it each time position 0 is
        // rebound.
        list.add(new MyMoneyTopEntity());
        adapter.setHeader(list);
        mXRecyclerEntityView.setUrl("http://shop.example/index.php/app/yypayment/getmypaymentlist.html");
        mXRecyclerEntityView.put("type","1");
    }

    @Override
    protected void onResume() {
        super.onResume();
     // The first load happens here, because onResume always follows onCreate. The header is
     // redrawn too, so that it can pick up changed data when the user returns.
     adapter.notifyItemChanged(0);
     mXRecyclerEntityView.onRefresh();
    }

    private void initView() {
        btnRight = findViewById(R.id.btn_right);
        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appBar);
        mXRecyclerEntityView = findViewById(R.id.mXRecyclerEntityView);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(UserInfoEntity data) {
        // Position 0 is the header, so only that row is redrawn when user info changes.
        adapter.notifyItemChanged(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
