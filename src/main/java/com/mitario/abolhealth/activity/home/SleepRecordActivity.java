/*
 * Shows a sleep record screen, with a chart header on top, a paged list of records below and two
 * buttons that each send a sign call. loadData fetches a sleep list once in onCreate and places it
 * into the single SleepTopEntity header, which SleepChartHolder draws. The paged list of
 * SleepCodeEntity rows reloads in onResume and whenever an UPDATE_SLEEP EventEntity arrives on the
 * main thread. The activity stays registered with EventBus from onCreate until onDestroy.
 */
package com.mitario.abolhealth.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elvatra.framework.http.ParamsMap;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.framework.x;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.SleepCodeEntity;
import com.mitario.abolhealth.entity.SleepEntity;
import com.mitario.abolhealth.entity.SleepTopEntity;
import com.mitario.abolhealth.factory.HomeFactory;
import com.mitario.abolhealth.holder.SleepChartHolder;
import com.mitario.abolhealth.holder.SleepRecordHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：睡眠记录
 */
public class SleepRecordActivity extends BaseActivity implements View.OnClickListener {

    protected XRecyclerEntityView mXRecyclerEntityView;
    private XRecyclerViewAdapter xRecyclerViewAdapter;
    protected Button btUp;
    protected Button btSleep;
    /**
     * This header list holds only sleepTopEntity. The adapter keeps that same object, so later
     * changes to it show once the row is notified.
     */
    private List list = new ArrayList();
    private SleepTopEntity sleepTopEntity = new SleepTopEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sleep_record);
        super.onCreate(savedInstanceState);
        initView();
        loadData();
        EventBus.getDefault().register(this);
    }


    private void loadData() {
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("date", "1");
        x.http().get(this, "http://www.health-app.example/index.php/app/yymember/getsleeplist.html",
                paramsMap,
                new XCallback.XCallbackEntity<List<SleepEntity>>() {
                    @Override
                    public void onSuccess(int code, String message, List<SleepEntity> result) {
                        // An empty result leaves the chart as it was. A non-empty one replaces the
                        // entity's list in place and redraws position 0, where the one header row
                        // sits.
                        if (result.size() != 0) {
                            sleepTopEntity.setList(result);
                            xRecyclerViewAdapter.notifyItemChanged(0);
                        }
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public TypeReference getTypeReference() {
                        // Unlike the list view's paged type, this request's type is a plain
                        // List<SleepEntity>.
                        return new TypeReference<XResult<List<SleepEntity>>>() {
                        };
                    }
                });
    }

    private void initView() {
        mXRecyclerEntityView = findViewById(R.id.mXRecyclerEntityView);
        mXRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<SleepCodeEntity>>>() {
        });
        xRecyclerViewAdapter = mXRecyclerEntityView.getXRecyclerViewAdapter();
        xRecyclerViewAdapter.bindHolder(SleepTopEntity.class, SleepChartHolder.class);
        xRecyclerViewAdapter.bindHolder(SleepCodeEntity.class, SleepRecordHolder.class);
        // The header is added before setHeader, so the chart row exists when loadData later
        // notifies position 0.
        list.add(sleepTopEntity);
        xRecyclerViewAdapter.setHeader(list);
        // No refresh starts here; the first load comes from onResume, which runs after onCreate.
        mXRecyclerEntityView.setUrl("index.php/app/yymember/getsignin.html");
        btUp = findViewById(R.id.bt_up);
        btSleep = findViewById(R.id.bt_sleep);
        btUp.setOnClickListener(this);
        btSleep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_up:
                // Both buttons call the same sign method and differ only in the type argument, "1"
                // or "2".
                HomeFactory.sign(this, "1");
                break;
            case R.id.bt_sleep:
                HomeFactory.sign(this, "2");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads each time the screen returns to the front, including the first start.
        mXRecyclerEntityView.onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity entity) {
        if (entity != null) {
            // Only the paged list is reloaded here; the chart header keeps the data from loadData.
            if (entity.code == EventEntity.UPDATE_SLEEP) {
                mXRecyclerEntityView.onRefresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with register in onCreate, so the bus no longer holds this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
