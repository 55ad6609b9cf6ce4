/*
 * Lets the user enter an amount for each selected nutrient before charting. In onCreate it takes
 * the sticky ArrayList posted by either nutrient screen and clears all sticky events. It then
 * shows one NutrientCountHolder row per entity and one footer row drawn by NutrientSureHolder.
 * loadData() builds the comma-joined id and amount strings and opens NutrientChartActivity only if
 * every row has an amount.
 */
package com.mitario.abolhealth.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.view.recyclerView.XRecyclerView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.NutrientEntity;
import com.mitario.abolhealth.holder.NutrientCountHolder;
import com.mitario.abolhealth.holder.NutrientSureHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NutrientCountActivity extends BaseActivity {


    private XRecyclerViewAdapter catListAdapter;
    protected XRecyclerView mXRecyclerView;

    private List<NutrientEntity> entityList;
    /**
     * Holds the single footer item for the adapter.
     */
    private List list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nutrient_count);
        super.onCreate(savedInstanceState);
        // EventBus looks up sticky events by their exact class, here ArrayList. If nothing was
        // posted, this is null and the list is never built.
        entityList = EventBus.getDefault().getStickyEvent(ArrayList.class);
        // This removes every sticky event, not just this list, so a later visit cannot pick up the
        // same selection again.
        EventBus.getDefault().removeAllStickyEvents();
        if (entityList != null) {
            initView();
        }

    }

    private void initView() {
        mXRecyclerView = findViewById(R.id.mXRecyclerView);
        catListAdapter = mXRecyclerView.getXRecyclerViewAdapter();
        catListAdapter.bindHolder(NutrientEntity.class, NutrientCountHolder.class);
        catListAdapter.bindHolder(String.class, NutrientSureHolder.class);
        // An empty String is used as the footer item so that it matches the String binding to
        // NutrientSureHolder.
        list.add("");
        catListAdapter.setFoot(list);
        catListAdapter.setData(entityList);
        mXRecyclerView.setEnabled(false);
        toolbar = findViewById(R.id.toolbar);
    }

    private StringBuilder yids;
    private StringBuilder lings;

    private boolean sfWc;

    /**
     * The order matters: getSelectIds() runs first, and getSelectLang() then sets sfWc, which
     * decides whether the chart opens. Both methods need initView() to have run.
     */
    public void loadData() {
        getSelectIds();
        getSelectLang();
        if (sfWc) {
            startActivity(new Intent(this, NutrientChartActivity.class).putExtra("ids", yids.toString())
                    .putExtra("liang", lings.toString()));
        }
    }

    private void getSelectIds() {
        yids = new StringBuilder();
        for (int i = 0; i < entityList.size(); i++) {
            if (entityList.get(i) instanceof NutrientEntity) {
                NutrientEntity entity = entityList.get(i);
                // Example: Y_ids 3 and 7 give "3,7," here, and the trailing comma is then dropped
                // to give "3,7".
                yids.append(entity.getY_id()).append(",");
            }
        }
        if (yids.length() > 0) {
            yids.deleteCharAt(yids.length() - 1);
        }

    }

    private void getSelectLang() {
        // Starts as true and is cleared by the first row without an amount.
        sfWc = true;
        lings = new StringBuilder();
        for (int i = 0; i < catListAdapter.getData().size(); i++) {
            if (catListAdapter.getData().get(i) instanceof NutrientEntity) {
                NutrientEntity entity = (NutrientEntity) catListAdapter.getData().get(i);
                // The first empty amount shows one toast and stops the loop, leaving lings
                // incomplete. Since sfWc is then false, lings is not used.
                if (TextUtils.isEmpty(entity.getContent())) {
                    XToastUtil.showToast(this, getString(R.string.input_zl));
                    sfWc = false;
                    return;
                } else {
                    lings.append(entity.getContent()).append(",");
                }
            }
        }
        if (lings.length() > 0) {
            // Example: amounts 100 and 50 give "100,50". This pass reads the adapter's rows, which
            // were filled from entityList, so the amounts line up with the ids.
            lings.deleteCharAt(lings.length() - 1);
        }
    }
}
