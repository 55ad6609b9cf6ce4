/*
 * Shows clients in two panes: categories on the left and a paged client list on the right,
 * filtered by category. onCreate sets up both lists. loadLeft() then fetches the categories, puts
 * an extra entry with key "0" in front, sets parent_id to "0" and calls load(). load() sends
 * parent_id as "class_id", empties the right list and refreshes it. The options menu adds a search
 * item that opens SearchCustomActivity.
 */
package com.mitario.abolhealth.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;

import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.CategoryEntity;
import com.mitario.abolhealth.entity.CustomListEntity;
import com.mitario.abolhealth.factory.CustomFactory;
import com.mitario.abolhealth.holder.HolderClassifyLeft;
import com.mitario.abolhealth.holder.HolderClassifyRight;

import java.util.ArrayList;
import java.util.List;

public class MyCustomActivity extends BaseActivity {
    protected XRecyclerView mXRecyclerView;
    protected XRecyclerEntityView mXRecyclerEntityView;
    private XRecyclerViewAdapter catListAdapter;
    private XRecyclerViewAdapter rightListAdapter;
    /**
     * 当前客户分类id
     */
    public String parent_id;

    /**
     * Backs the left adapter; loadLeft() appends to it without clearing it first.
     */
    private List<CategoryEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_custom);
        super.onCreate(savedInstanceState);
        initView();

        loadLeft();
    }

    private void initView() {
        mXRecyclerView = findViewById(R.id.mXRecyclerView);
        mXRecyclerEntityView = findViewById(R.id.mXRecyclerEntityView);

        catListAdapter = mXRecyclerView.getXRecyclerViewAdapter();
        catListAdapter.bindHolder(CategoryEntity.class, HolderClassifyLeft.class);

        mXRecyclerView.setEnabled(false);

        rightListAdapter = mXRecyclerEntityView.getXRecyclerViewAdapter();
        // Right-pane responses are parsed as one page of CustomListEntity items.
        mXRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<CustomListEntity>>>() {
        });
        mXRecyclerEntityView.setEnabled(false);
        mXRecyclerEntityView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        rightListAdapter.bindHolder(CustomListEntity.class, HolderClassifyRight.class);

        rightListAdapter.onAttachedToRecyclerView(mXRecyclerEntityView.getRecyclerView());

        // A relative path; class_id is added per request in load().
        mXRecyclerEntityView.setUrl("index.php/app/yymember/getclientlist.html");

        mXRecyclerView.onRefresh();
    }

    /**
     * 获取客户分类 list
     */
    private void loadLeft(){
        CustomFactory.getCustomClass(this, "", new XCallback.XCallbackEntity<List<CategoryEntity>>() {
            @Override
            public void onSuccess(int code, String msg, List<CategoryEntity> response) {
                // On a null response neither pane is filled and load() is never called.
                if(response != null){
                    // The extra first entry has key "0", the same value parent_id starts with, so
                    // it matches what the right list loads first.
                    CategoryEntity all = new CategoryEntity();
                    all.setKey_id("0");
                    all.setName("全部");
                    list.add(all);
                    list.addAll(response);
                    catListAdapter.setData(list);
                    parent_id = "0";
                    load();
                }

            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void load(){
        this.mXRecyclerEntityView.put("class_id",parent_id);

        // Clears the old rows before the request so the previous category's clients are not shown
        // while loading.
        this.mXRecyclerEntityView.getXRecyclerViewAdapter().setData(null);

        // Shows the refresh indicator, since this refresh is started from code and not by a swipe.
        this.mXRecyclerEntityView.setRefreshing(true);


        this.mXRecyclerEntityView.onRefresh();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_sea) {
            startActivity(new Intent(this, SearchCustomActivity.class));
        }

        // The base class still receives every item, including the search one.
        return super.onOptionsItemSelected(item);
    }
}
