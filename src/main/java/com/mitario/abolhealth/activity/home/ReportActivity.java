/*
 * Shows a member's medical report list as a paged list read from a fixed URL. It sends a "mid"
 * parameter when one came in the intent, and reloads every time the screen comes to the front.
 */
package com.mitario.abolhealth.activity.home;

import android.os.Bundle;
import android.text.TextUtils;

import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.ReportEntity;
import com.mitario.abolhealth.holder.ReportHolder;

/**
 * 体检报告
 */
public class ReportActivity extends BaseActivity{

    private XRecyclerViewAdapter xRecyclerViewAdapter;
    protected XRecyclerEntityView mRecyclerEntityView;

    private String  mid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list);
        super.onCreate(savedInstanceState);
        // May be null if the caller sent no "mid".
        mid = getIntent().getStringExtra("mid");
        initView();
    }

    private void initView() {
        mRecyclerEntityView = (XRecyclerEntityView)findViewById(R.id.mRecyclerEntityView);
        // Each reply is parsed as an XResult holding one XPage of ReportEntity items.
        mRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<ReportEntity>>>(){});
        xRecyclerViewAdapter = mRecyclerEntityView.getXRecyclerViewAdapter();
        xRecyclerViewAdapter.bindHolder(ReportEntity.class, ReportHolder.class);
        mRecyclerEntityView.setUrl("https://www.health-server.example/index.php/app/yymember/getuserprojectlist");
        // A null or empty mid is not sent, so the request then has no member parameter.
        if (!TextUtils.isEmpty(mid)){
            mRecyclerEntityView.put("mid",mid);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, the list also reloads when the user comes back from
        // another screen.
        mRecyclerEntityView.autoRefresh();
    }
}
