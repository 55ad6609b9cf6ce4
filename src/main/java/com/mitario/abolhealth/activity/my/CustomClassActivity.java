package com.mitario.abolhealth.activity.my;

import android.os.Bundle;

import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.view.recyclerView.XRecyclerView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.CategoryEntity;
import com.mitario.abolhealth.factory.CustomFactory;
import com.mitario.abolhealth.holder.ClassifyHolder;
import com.mitario.abolhealth.holder.HolderClassifyLeft1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Picks a customer category: the top categories on the left, the chosen one's sub-categories on
 * the right. A tap on a sub-category hands it back as a sticky CategoryEntity and closes the screen.
 */
public class CustomClassActivity extends BaseActivity {
    private XRecyclerViewAdapter leftAdapter;
    private XRecyclerViewAdapter rightAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_custom);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        leftAdapter = ((XRecyclerView) findViewById(R.id.mXRecyclerView)).getXRecyclerViewAdapter();
        leftAdapter.bindHolder(CategoryEntity.class, HolderClassifyLeft1.class);
        rightAdapter = ((XRecyclerView) findViewById(R.id.mXRecyclerEntityView)).getXRecyclerViewAdapter();
        rightAdapter.bindHolder(CategoryEntity.class, ClassifyHolder.class);
        load("", leftAdapter);
    }

    /** A top category was tapped: its sub-categories fill the right side. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CategoryEntity parent) {
        load(parent.getKey_id(), rightAdapter);
    }

    private void load(String pid, final XRecyclerViewAdapter adapter) {
        CustomFactory.getCustomClass(this, pid, new XCallback.XCallbackEntity<List<CategoryEntity>>() {
            @Override
            public void onSuccess(int code, String msg, List<CategoryEntity> result) {
                adapter.setData(result);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeStickyEvent(String.class);
    }
}
