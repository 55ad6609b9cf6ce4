/*
 * Searches nutrients by keyword and lets the user pick some to send on for measuring. The search
 * button runs load(), which sends the typed text as the "name" parameter and refreshes a list
 * whose rows are NutrientEntity items shown by NutrientHolder. Every NutrientEntity posted on
 * EventBus, and every change of the select-all box, runs count(), which recounts the checked rows
 * and sets the box to match. The confirm button copies the checked rows, posts them as a sticky
 * EventBus event and opens NutrientCountActivity. The screen registers with EventBus in onCreate
 * and unregisters in onDestroy.
 */
package com.mitario.abolhealth.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.mitario.abolhealth.entity.NutrientEntity;
import com.mitario.abolhealth.holder.NoMsgHolder;
import com.mitario.abolhealth.holder.NutrientHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NutSearchActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    protected XRecyclerEntityView mRecyclerEntityView;
    protected EditText etSearch;
    protected CheckBox checkbox;
    protected Button btSure;
    protected TextView btnRight;

    private XRecyclerViewAdapter xRecyclerViewAdapter;
    /**
     * Rebuilt from scratch by each getSelectEntity() call. It holds copies of the rows, not the
     * rows themselves.
     */
    protected List<NutrientEntity> listEntity;
    /**
     * Number of checked entry rows found by the last count() pass.
     */
    protected int count = 0;
    /**
     * Set only by onCheckedChanged, and read and cleared by the count() pass that follows.
     */
    protected boolean isAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nutrient_sraech);
        super.onCreate(savedInstanceState);
        initView();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        checkbox = findViewById(R.id.checkbox);
        checkbox.setOnCheckedChangeListener(this);
        btSure = findViewById(R.id.bt_sure);
        btSure.setOnClickListener(this);
        etSearch = (EditText)findViewById(R.id.et_search);
        btnRight = findViewById(R.id.btn_right);
        btnRight.setText(getString(R.string.search));
        btnRight.setOnClickListener(this);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mRecyclerEntityView = (XRecyclerEntityView)findViewById(R.id.mRecyclerEntityView);
        // The server reply is parsed as an XResult wrapping a list of NutrientEntity.
        mRecyclerEntityView.setTypeReference(new TypeReference<XResult<List<NutrientEntity>>>() {});
        xRecyclerViewAdapter = mRecyclerEntityView.getXRecyclerViewAdapter();
        xRecyclerViewAdapter.bindHolder(NutrientEntity.class, NutrientHolder.class);
        // The adapter can also hold a no-data tip item, drawn by NoMsgHolder, so loops over the
        // data must skip anything that is not a NutrientEntity.
        xRecyclerViewAdapter.bindHolder(XNoDataTipsHolder.class,NoMsgHolder.class);
        mRecyclerEntityView.setUrl("index.php/app/yyassessment/yys.html");
        mRecyclerEntityView.setEnabled(false);
        mRecyclerEntityView.setxCallbackEntity(new XCallback.XCallbackEntity() {
            @Override
            public void onSuccess(int code, String msg, Object result) {
            }

            @Override
            public void onFinished() {
               // Once a request has finished, the adapter may show its no-data tip row.
               xRecyclerViewAdapter.setShowNOData(true);
            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }
        });
    }

    //加载数据
    private void load(){
        // TextUtils.isEmpty does not trim, so a query of only spaces passes this check and is
        // sent.
        if (TextUtils.isEmpty(etSearch.getText().toString())) {
            XToastUtil.showToast(this,getString(R.string.input_key));
            return;
        }
        mRecyclerEntityView.put("name", etSearch.getText().toString());
        // Clearing the rows first keeps results for the previous keyword off screen while the new
        // request loads.
        mRecyclerEntityView.getXRecyclerViewAdapter().setData(null);
        mRecyclerEntityView.setRefreshing(true);
        mRecyclerEntityView.onRefresh();
    }

    //统计选中和全选
    private void count() {
        // Example: four entry rows with two checked give count 2 and lentg 4, so the box ends up
        // unchecked.
        count = 0;
        int lentg = 0;
        for (Object item : xRecyclerViewAdapter.getData()) {
            if (item instanceof NutrientEntity) {
                NutrientEntity entity = (NutrientEntity) item;
                // On a select-all pass each row first takes the box's state, so count ends up
                // equal to lentg when the box is checked and 0 when it is not.
                if (isAll) {
                    entity.setCheck(checkbox.isChecked());
                }
                if (entity.isCheck()) {
                    count += 1;
                }
                lentg += 1;
            }
        }
        if (isAll) {
            // Only a select-all pass changes many rows at once, so only then is the whole list
            // redrawn.
            xRecyclerViewAdapter.notifyDataSetChanged();
        }
        // Cleared before setChecked below.
        isAll = false;
        // The box is checked only when every entry row is checked and at least one exists. An
        // empty list leaves it unchecked. The listener is off meanwhile, so only the user's own
        // taps on the box select or clear every row.
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(count == lentg && lentg != 0);
        checkbox.setOnCheckedChangeListener(this);
    }

    /**
     * 获取选择的数据
     */
    private List<NutrientEntity> getSelectEntity() {
        listEntity = new ArrayList<>();
        for (int i = 0; i < xRecyclerViewAdapter.getData().size(); i++) {
            if (xRecyclerViewAdapter.getData().get(i) instanceof NutrientEntity) {
                NutrientEntity entity = (NutrientEntity) xRecyclerViewAdapter.getData().get(i);
                if (entity.isCheck()) {
                    // Only the name and Y_id are copied. The check flag and any other fields of
                    // the row are not carried over.
                    NutrientEntity mEntity = new NutrientEntity();
                    mEntity.setName(entity.getName());
                    mEntity.setY_id(entity.getY_id());
                    listEntity.add(mEntity);
                }
            }
        }
        return listEntity;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                load();
                break;
            case R.id.bt_sure:
                // Each call rebuilds listEntity, so the size test and the posted list each come
                // from a fresh pass over the rows.
                getSelectEntity();
                if (getSelectEntity().size()>0){
                    // Sent as a sticky event so NutrientCountActivity can read it with
                    // getStickyEvent after it starts.
                    EventBus.getDefault().postSticky(getSelectEntity());
                    startActivity(new Intent(this, NutrientCountActivity.class));
                }else {
                    XToastUtil.showToast(this,getString(R.string.choice_yys));
                }
                break;
        }
    }

    /**
     * 接收数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NutrientEntity entity) {
        // The event's contents are not used; count() recomputes everything from the adapter's
        // rows.
        count();
    }

    //全选
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A change of the box by the user marks a select-all pass (count() sets it unheard).
        isAll = true;
        count();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
