/*
 * Lets the user search food entries by name and shows the matches as a paged list. Tapping the
 * right-hand button runs load, which checks the box, sets the name parameter on the list view,
 * clears the old rows and starts a refresh. That refresh fetches and parses
 * XResult<XPage<FoodListEntity>>, and HolderFoodInfoRight draws each row. Once a request has
 * finished, an empty result shows the NoMsgHolder tip.
 */
package com.mitario.abolhealth.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.view.recyclerView.XNoDataTipsHolder;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.FoodListEntity;
import com.mitario.abolhealth.holder.HolderFoodInfoRight;
import com.mitario.abolhealth.holder.NoMsgHolder;

public class SearchFoodMapActivity extends BaseActivity {

    protected EditText etSearch;
    protected TextView btnRight;
    protected XRecyclerEntityView mXRecyclerEntityView;
    private XRecyclerViewAdapter xRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate and before initView, whose findViewById
        // calls need the layout in place.
        setContentView(R.layout.activity_search_custom);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        etSearch = findViewById(R.id.et_search);
        btnRight = findViewById(R.id.btn_right);
        btnRight.setText(getString(R.string.search));
        // The activity itself is the listener, and onClick sends this button's id on to load.
        btnRight.setOnClickListener(this);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mXRecyclerEntityView = findViewById(R.id.mXRecyclerEntityView);
        // The anonymous subclass keeps the generic type at run time, so the list view can parse
        // each page into FoodListEntity rows.
        mXRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<FoodListEntity>>>() {
        });
        xRecyclerViewAdapter = mXRecyclerEntityView.getXRecyclerViewAdapter();
        xRecyclerViewAdapter.bindHolder(FoodListEntity.class, HolderFoodInfoRight.class);
        xRecyclerViewAdapter.bindHolder(XNoDataTipsHolder.class, NoMsgHolder.class);

        mXRecyclerEntityView.setUrl("index.php/app/yyassessment/swzl.html");
        mXRecyclerEntityView.setxCallbackEntity(new XCallback.XCallbackEntity() {
            @Override
            public void onFinished() {
                // The empty-result tip is switched on once a request ends.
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
        // The box is empty when the screen opens, so the refresh indicator is turned off and the
        // list waits for a search.
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            mXRecyclerEntityView.setRefreshing(false);
        }
    }

    public void load() {
        // An empty box only shows a toast: no request is made, and the current rows stay.
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            XToastUtil.showToast(SearchFoodMapActivity.this, getString(R.string.input_key));
            return;
        }
        // The name parameter is stored on the view, so the refresh below sends the current text.
        mXRecyclerEntityView.put("name", etSearch.getText().toString());

        // Clearing the data first keeps rows of the previous search from showing while the new one
        // loads.
        mXRecyclerEntityView.getXRecyclerViewAdapter().setData(null);

        mXRecyclerEntityView.setRefreshing(true);
        // setRefreshing(true) shows the indicator, and onRefresh then starts the request with the
        // stored name.
        mXRecyclerEntityView.onRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                load();
                break;
        }
    }
}
