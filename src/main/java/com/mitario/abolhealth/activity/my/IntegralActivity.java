/*
 * Lists payment records below a single header row. onResume sets up the list on every return to
 * the screen: the type reference for parsing, the holder bindings, the header, the request URL and
 * a "type" parameter of "2", then a refresh. Pull-to-refresh reloads the list and also calls
 * refreshUserInfo. A UserInfoEntity posted on EventBus redraws row 0.
 */
package com.mitario.abolhealth.activity.my;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.elvatra.framework.http.XResult;
import com.elvatra.framework.member.UserInfoEntity;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.framework.x;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.shop.PaymentEntity;
import com.mitario.abolhealth.holder.IntegralHolder;
import com.mitario.abolhealth.holder.IntegralTopHolder;
import com.mitario.abolhealth.holder.shop.MyMoneyTopEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralActivity extends BaseActivity {

    protected XRecyclerEntityView mRecyclerEntityView;
    private XRecyclerViewAdapter xRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list);
        super.onCreate(savedInstanceState);
        // Registered here, before the first onResume; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mRecyclerEntityView = findViewById(R.id.mRecyclerEntityView);
        mRecyclerEntityView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRecyclerEntityView.onRefresh();
                x.user().refreshUserInfo();
            }
        });

    }

    @Override
    protected void onResume() {

        super.onResume();
        mRecyclerEntityView.setTypeReference(new TypeReference<XResult<List<PaymentEntity>>>() {
        });
        List<Object> list = new ArrayList<>();
        list.add(new MyMoneyTopEntity());
        // The adapter field is first assigned here, so onEvent relies on onResume having run at
        // least once.
        xRecyclerViewAdapter = mRecyclerEntityView.getXRecyclerViewAdapter();
        xRecyclerViewAdapter.bindHolder(MyMoneyTopEntity.class, IntegralTopHolder.class);
        xRecyclerViewAdapter.bindHolder(PaymentEntity.class, IntegralHolder.class);
        // The header list holds one MyMoneyTopEntity, which IntegralTopHolder draws.
        xRecyclerViewAdapter.setHeader(list);
        mRecyclerEntityView.setUrl("http://www.health-app.example/index.php/app/yypayment/getmypaymentlist.html");
        mRecyclerEntityView.put("type", "2");
        // Runs on every resume, so coming back to the screen reloads the payment list.
        mRecyclerEntityView.onRefresh();
        list.clear();
        list.add(new MyMoneyTopEntity());
        xRecyclerViewAdapter.notifyItemChanged(0);
        xRecyclerViewAdapter.notifyItemChanged(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEntity event) {
        // Row 0 is redrawn so the header rebinds after the user info changes.
        xRecyclerViewAdapter.notifyItemChanged(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
