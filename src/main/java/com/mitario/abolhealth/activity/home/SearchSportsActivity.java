/*
 * Searches sports by name and lets the user pick some of the results for the energy count. A
 * search runs as on the food search screen: it sets the name parameter, clears the old rows and
 * refreshes to fetch XResult<List<SportEntity>>, which SportHolder draws. The confirm button
 * gathers the checked SportEntity rows from the adapter and posts them as a sticky EventBus event.
 * It then opens SportsCountActivity, which reads that event in its onCreate.
 */
package com.mitario.abolhealth.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.view.recyclerView.XNoDataTipsHolder;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.SportEntity;
import com.mitario.abolhealth.holder.NoMsgHolder;
import com.mitario.abolhealth.holder.SportHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchSportsActivity extends BaseActivity {

    protected EditText etSearch;
    protected TextView btnRight;
    protected Button btSure;
    protected XRecyclerEntityView mRecyclerEntityView;
    private XRecyclerViewAdapter xRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_sport);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        etSearch = findViewById(R.id.et_search);
        btnRight = findViewById(R.id.btn_right);
        btnRight.setText(getString(R.string.search));
        btnRight.setOnClickListener(this);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mRecyclerEntityView = findViewById(R.id.mRecyclerEntityView);
        // The response is a plain list rather than a page, unlike the paged food search.
        mRecyclerEntityView.setTypeReference(new TypeReference<XResult<List<SportEntity>>>() {
        });
        xRecyclerViewAdapter = mRecyclerEntityView.getXRecyclerViewAdapter();
        xRecyclerViewAdapter.bindHolder(SportEntity.class, SportHolder.class);
        xRecyclerViewAdapter.bindHolder(XNoDataTipsHolder.class, NoMsgHolder.class);
        mRecyclerEntityView.setUrl("index.php/app/yyassessment/sports.html");
        // The list view is disabled, and searches run through load.
        mRecyclerEntityView.setEnabled(false);
        mRecyclerEntityView.setxCallbackEntity(new XCallback.XCallbackEntity() {
            @Override
            public void onFinished() {
                // After a search finishes, an empty result shows the NoMsgHolder tip.
                xRecyclerViewAdapter.setShowNOData(true);
            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }

            @Override
            public void onSuccess(int code, String message, Object result) {

            }
        });
        btSure = findViewById(R.id.bt_sure);
        btSure.setOnClickListener(this);
    }


    private void load() {

        // With an empty box only a toast appears, and the rows from the last search stay.
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            XToastUtil.showToast(SearchSportsActivity.this, getString(R.string.input_key));
            return;
        }
        mRecyclerEntityView.put("name", etSearch.getText().toString());

        // Clearing the old rows also drops any checks made on them, because the checked state
        // lives on the SportEntity objects.
        mRecyclerEntityView.getXRecyclerViewAdapter().setData(null);

        mRecyclerEntityView.setRefreshing(true);
        mRecyclerEntityView.onRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                load();
                break;
            case R.id.bt_sure:
                // As on the sports screen: the checked sports go on to the energy count.
                ArrayList<SportEntity> list = new ArrayList<>();
                // The checked state is read from the entity objects themselves, and rows of any
                // other type are skipped by the instanceof test.
                for (Object o : xRecyclerViewAdapter.getData()) {
                    if (o instanceof SportEntity && ((SportEntity) o).isCheck()) list.add((SportEntity) o);
                }
                if (list.size() > 0) {
                    // The adapter's own entities are posted, not copies. SportsCountActivity takes
                    // them with getStickyEvent(ArrayList.class) and then removes all sticky
                    // events. For example, three results with two checked post a list of two.
                    EventBus.getDefault().postSticky(list);
                    startActivity(new Intent(this, SportsCountActivity.class));
                } else {
                    // When nothing is checked, only a toast appears and no screen opens.
                    XToastUtil.showToast(this, getString(R.string.choice_yd));
                }
                break;
        }
    }
}
