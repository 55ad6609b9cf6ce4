/*
 * Shows a team-order page. A GET fetches the FxEntity summary that becomes the single list header,
 * and only after it succeeds is the paged FxOrederEntity list configured and refreshed with type
 * "1". A MyMoneyTopEntity event from the bus rebuilds the header and list for type "1" or "2", and
 * every resume asks the list view to refresh. Subscription is registered in onCreate and removed
 * in onDestroy.
 */
package com.mitario.abolhealth.activity.shop;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.widget.TextView;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.framework.x;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.shop.FxEntity;
import com.mitario.abolhealth.entity.shop.FxOrederEntity;
import com.mitario.abolhealth.holder.shop.HolderOrderFoot;
import com.mitario.abolhealth.holder.shop.HolderOrderTop;
import com.mitario.abolhealth.holder.shop.MyMoneyTopEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFxActivity extends BaseActivity {
    protected AppBarLayout appBar;
    protected XRecyclerEntityView mXRecyclerEntityView;

    protected TextView btnRight;

    private XRecyclerViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.activity_my_money);
        super.onCreate(savedInstanceState);
        initView();
        EventBus.getDefault().register(this);
        loadTop();

    }

    private FxEntity fxEntity;

    private void loadTop() {
        ParamsMap map = new ParamsMap();
        x.http().get(this, "http://shop.example/index.php/app/yyorder/getmyteamorder", map, new XCallback.XCallbackEntity<FxEntity>() {
            @Override
            public void onSuccess(int code, String message, FxEntity obj) {
                // Only code 0 brings the header; any other code shows the server's message.
                if (code != 0) {
                    // Any non-zero code shows the server's message, and the list is then never set
                    // up.
                    XToastUtil.showToast(MyFxActivity.this, message);
                    return;
                }
                fxEntity = obj;
                // The list is configured only after fxEntity exists, because loadData writes the
                // type into it.
                loadData("1");
            }

            @Override
            public TypeReference getTypeReference() {
                return new TypeReference<XResult<FxEntity>>() {
                };
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Must run only after loadTop has succeeded, since fxEntity is null before that and setType
     * would throw. Each call binds the holders again, replaces the header with the same entity and
     * then refreshes. The header's type and the request's "type" parameter are kept equal so the
     * header reflects the list shown.
     */
    private void loadData(String type) {
        adapter = mXRecyclerEntityView.getXRecyclerViewAdapter();
        mXRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<FxOrederEntity>>>() {
        });
        adapter.bindHolder(FxEntity.class, HolderOrderTop.class);
        adapter.bindHolder(FxOrederEntity.class, HolderOrderFoot.class);
        List list = new ArrayList();
        fxEntity.setType(type);
        list.add(fxEntity);
        adapter.setHeader(list);
        mXRecyclerEntityView.setUrl("http://shop.example/index.php/app/yyorder/getmyteamorderinfo");
        mXRecyclerEntityView.put("type", type);
        mXRecyclerEntityView.onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyMoneyTopEntity data) {
        // Any type other than "1" falls through to "2". A null type would throw on equals.
        if (data.getType().equals("1")) {
            loadData("1");
        } else {
            loadData("2");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one, which can come before the header request
        // has answered.
        mXRecyclerEntityView.autoRefresh();
    }

    private void initView() {
        btnRight = findViewById(R.id.btn_right);
        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appBar);
        mXRecyclerEntityView = findViewById(R.id.mXRecyclerEntityView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
