package com.mitario.abolhealth.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.FoodClassEntity;
import com.mitario.abolhealth.entity.FoodListEntity;
import com.mitario.abolhealth.factory.AssessFactory;
import com.mitario.abolhealth.holder.HolderFoodClassLeft;
import com.mitario.abolhealth.holder.HolderFoodInfoRight;

import java.util.List;

/**
 * 食物热量图谱: the food categories on the left, the foods of the chosen one on the right.
 */
public class FoodMapActivity extends BaseActivity {
    /** The type of the chosen category; HolderFoodClassLeft sets it and calls load(). */
    public String parent_id;
    private XRecyclerView classView;
    private XRecyclerEntityView foodView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_food_map);
        setTitle("食物热量图谱");
        super.onCreate(savedInstanceState);
        classView = findViewById(R.id.mXRecyclerView);
        classView.getXRecyclerViewAdapter().bindHolder(FoodClassEntity.class, HolderFoodClassLeft.class);
        classView.setEnabled(false);
        foodView = findViewById(R.id.mRecyclerEntityView);
        foodView.setTypeReference(new TypeReference<XResult<XPage<FoodListEntity>>>() {
        });
        foodView.getXRecyclerViewAdapter().bindHolder(FoodListEntity.class, HolderFoodInfoRight.class);
        foodView.setMethod("GET");
        foodView.setUrl("index.php/app/yyassessment/swzl.html");
        AssessFactory.foodMap(this, new XCallback.XCallbackEntity<List<FoodClassEntity>>() {
            @Override
            public void onSuccess(int code, String message, List<FoodClassEntity> data) {
                if (data != null && data.size() > 0) {
                    parent_id = data.get(0).getType();
                    classView.getXRecyclerViewAdapter().setData(data);
                    load();
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }
        });
    }

    /** Shows the foods of the category parent_id. */
    public void load() {
        foodView.put("type", parent_id);
        foodView.getXRecyclerViewAdapter().setData(null);
        foodView.onRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_sea) {
            startActivity(new Intent(this, SearchFoodMapActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
