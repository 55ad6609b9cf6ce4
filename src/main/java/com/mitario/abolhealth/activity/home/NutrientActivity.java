/*
 * Lists every nutrient as soon as the screen opens and keeps listEntity as the current selection.
 * Row check events arrive over EventBus and call count(entity), which adds or removes that entity
 * and sets the select-all box. A click on the box calls setXz(), which checks or clears every row
 * and rebuilds listEntity. The confirm button hides the keyboard, then posts listEntity as a
 * sticky event and opens NutrientCountActivity, or shows a toast when nothing is selected. The
 * menu's search item opens NutSearchActivity.
 */
package com.mitario.abolhealth.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.elvatra.framework.http.XResult;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.NutrientEntity;
import com.mitario.abolhealth.holder.NutrientHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*营养素*/
public class NutrientActivity extends BaseActivity {

    protected XRecyclerEntityView mRecyclerEntityView;
    protected CheckBox checkbox;
    protected Button btSure;
    private XRecyclerViewAdapter xRecyclerViewAdapter;

    /**
     * Holds the selected row objects themselves, so later changes to a row show up in this list.
     */
    protected List<NutrientEntity> listEntity;
    protected int count = 0;
    protected boolean isAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nutrient);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Created before initView and before any event can arrive, so count() and the confirm
        // button never meet a null list.
        listEntity = new ArrayList<>();
        initView();
    }

    private void initView() {
        checkbox = findViewById(R.id.checkbox);
        // A click listener rather than a checked-change listener, so the setChecked calls in
        // count() do not start a select-all pass.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAll follows the box on clicks, also after count() checked or unchecked it.
                isAll = checkbox.isChecked();
                setXz();
            }
        });
        btSure = findViewById(R.id.bt_sure);
        btSure.setOnClickListener(this);
        mRecyclerEntityView = findViewById(R.id.mRecyclerEntityView);
        mRecyclerEntityView.setTypeReference(new TypeReference<XResult<List<NutrientEntity>>>() {});
        xRecyclerViewAdapter = mRecyclerEntityView.getXRecyclerViewAdapter();
        xRecyclerViewAdapter.bindHolder(NutrientEntity.class, NutrientHolder.class);
        mRecyclerEntityView.setUrl("index.php/app/yyassessment/yys.html");
        mRecyclerEntityView.setEnabled(false);
        // Loads the whole list at once, with no search parameter.
        mRecyclerEntityView.onRefresh();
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
            startActivity(new Intent(this, NutSearchActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_sure:
                // peekDecorView returns null if the window's decor has not been created yet; in
                // that case there is no keyboard to hide.
                View view = this.getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                if (listEntity.size() > 0) {
                    // Posted sticky so NutrientCountActivity can read it after it starts.
                    EventBus.getDefault().postSticky(listEntity);
                    startActivity(new Intent(this, NutrientCountActivity.class));
                } else {
                    XToastUtil.showToast(this, getString(R.string.choice_yys));
                }
                break;
        }
    }

    /**
     * 接收数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NutrientEntity entity) {
        // contains() compares with equals, so entities posted by rows on other screens, such as
        // the search screen, are ignored unless they equal one of these rows.
        if (xRecyclerViewAdapter.getData().contains(entity)) count(entity);
    }

    /**
     * 统计选中和全选
     */
    private void count(NutrientEntity entity) {
        // Once the list has entries, a checked entity is appended and an unchecked one removes
        // entries with the same Y_id. For example, with Y_ids 3 and 7 selected, unchecking 7
        // leaves only 3.
        if (listEntity.size() > 0) {
            if (entity.isCheck()) {
                listEntity.add(entity);
            } else {
                for (int i = 0; i < listEntity.size(); i++) {
                    if (TextUtils.equals(listEntity.get(i).getY_id(), entity.getY_id())) {
                        listEntity.remove(i);
                    }
                }
            }
        } else {
            listEntity.add(entity);
        }
        // The box is checked only when the selection is as long as the row list. For example, 12
        // rows with 12 selected checks it, and 11 selected clears it.
        if (listEntity.size() == xRecyclerViewAdapter.getData().size()) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
    }

    /**
     * 全选
     */
    private void setXz() {
        listEntity = new ArrayList<>();
        // Every item is cast, which holds because only NutrientHolder is bound here. A row of any
        // other type would throw ClassCastException.
        for (int i = 0; i < xRecyclerViewAdapter.getData().size(); i++) {
            ((NutrientEntity) xRecyclerViewAdapter.getData().get(i)).setCheck(isAll);
            if (isAll) {
                NutrientEntity entity = (NutrientEntity) xRecyclerViewAdapter.getData().get(i);
                listEntity.add(entity);
            }
        }
        // Redraws every row so the checkboxes show the new state.
        xRecyclerViewAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
