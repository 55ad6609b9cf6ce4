/*
 * Goods search screen. Suggested keywords load from ShopFactray.getseek into WrapRadioButton
 * chips; picking a chip copies its text into the search field. A search starts from the keyboard's
 * search action or the search button, and both reach search(). search() sends the text as the
 * likeness parameter and reloads a two-column grid of goods that XRecyclerEntityView fetches
 * itself. The soft keyboard opens once the keyword request ends.
 */
package com.mitario.abolhealth.activity.shop;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.utils.XAppUtil;
import com.elvatra.framework.view.recyclerView.XLoadMoreHolder;
import com.elvatra.framework.view.recyclerView.XNoDataTipsHolder;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.shop.GoodInfoEntity;
import com.mitario.abolhealth.factory.ShopFactray;
import com.mitario.abolhealth.holder.shop.HolderGoodsList;
import com.mitario.abolhealth.holder.shop.HolderSearchNoData;
import com.mitario.abolhealth.view.ClearEditText;
import com.mitario.abolhealth.view.WrapRadioButton;

import java.util.List;

public class SearchActivity extends BaseActivity {

    protected ClearEditText etSearch;
    protected XRecyclerEntityView mXRecyclerEntityView;
    private XRecyclerViewAdapter adapter;
    protected ImageView btnSearch;
    protected WrapRadioButton mWrapRadioButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        super.onCreate(savedInstanceState);
        initView();
        // Clears the toolbar title, leaving the bar to the search field.
        setTitle("");
        mWrapRadioButton.setOnCheckedChanged(new WrapRadioButton.OnCheckedChanged() {
            @Override
            public void onCheckedChanged(CompoundButton view) {
                etSearch.setText(view.getText());
                // Puts the cursor after the copied keyword so typing continues at its end.
                etSearch.setSelection(view.getText().length());
            }
        });
        // The chip layout is set here, before the keyword callback below adds any chips.
        mWrapRadioButton.setRadioButton(R.layout.item_searchkey);
        btnSearch.setOnClickListener(this);
        adapter = mXRecyclerEntityView.getXRecyclerViewAdapter();
        mXRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<GoodInfoEntity>>>() {
        });
        mXRecyclerEntityView.getRecyclerView().setLayoutManager(new GridLayoutManager(this,2));
        // The adapter gets the RecyclerView only after the GridLayoutManager is installed, so it
        // sees the grid layout rather than a default one.
        adapter.onAttachedToRecyclerView(mXRecyclerEntityView.getRecyclerView());
        adapter.bindHolder(GoodInfoEntity.class, HolderGoodsList.class);
        adapter.bindHolder(XLoadMoreHolder.class,XLoadMoreHolder.class,2);
        adapter.bindHolder(XNoDataTipsHolder.class,HolderSearchNoData.class);
        mXRecyclerEntityView.setUrl("http://www.healthshop.example/index.php/app/yygoods/getgoodslist.html");
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed with true; other editor actions return false
                // and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        ShopFactray.getseek(this,new CallBack<List<String>>() {
            @Override
            public void onSuccess(int code, String msg, List<String> result) {
                for (String st:result){
                    mWrapRadioButton.add(st,0);
                }
                // The chips fade in from 10% to full opacity over 600 ms, and setFillAfter keeps
                // them at full opacity afterwards.
                AlphaAnimation animation = new AlphaAnimation(0.1f, 1);
                animation.setDuration(600);
                animation.setFillAfter(true);
                mWrapRadioButton.setAnimation(animation);
                animation.startNow();
            }

            @Override
            public void onFinished() {
                // The keyboard opens in onFinished rather than onSuccess, so it appears when the
                // keyword request ends.
                XAppUtil.showSoftInput(SearchActivity.this);
            }
        });
        mXRecyclerEntityView.setxCallbackEntity(new XCallback.XCallbackEntity() {
            @Override
            public void onFinished() {
                // The no-data holder is turned on only when a list load ends, so the empty tip
                // cannot show before any search has returned.
                adapter.setShowNOData(true);
            }

            @Override
            public void onSuccess(int i, String s, Object o) {

            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }

        });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_search:
                search();
                break;
        }
    }

    private void search() {
        XAppUtil.closeSoftInput(this);
        // The current text is sent as it is, so an empty field searches with an empty likeness.
        mXRecyclerEntityView.put("likeness", etSearch.getText().toString());
        // The list becomes visible at the first search, then the refresh indicator shows while
        // onRefresh loads the first page.
        mXRecyclerEntityView.setVisibility(View.VISIBLE);
        mXRecyclerEntityView.setRefreshing(true);
        mXRecyclerEntityView.onRefresh();

    }

    private void initView() {
        etSearch = findViewById(R.id.et_search);
        btnSearch = findViewById(R.id.btn_search);
        mWrapRadioButton = findViewById(R.id.mWrapRadioButton);
        mXRecyclerEntityView = findViewById(R.id.mXRecyclerEntityView);
    }


}
