package com.mitario.abolhealth.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.StepsEntity;
import com.mitario.abolhealth.entity.StepsHeaderEntity;
import com.mitario.abolhealth.holder.HolderSteps;
import com.mitario.abolhealth.holder.HolderStepsHeader;
import com.mitario.abolhealth.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 步数: the uploaded step counts of a week, month or year (extra "mid" for a customer's), and the
 * sensitivity of the step counter.
 */
public class StepsSSActivity extends BaseActivity {
    private XRecyclerEntityView mRecyclerEntityView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_steps);
        setTitle("步数");
        super.onCreate(savedInstanceState);
        TextView sensitivity = findViewById(R.id.btn_right);
        sensitivity.setText("灵敏度");
        sensitivity.setOnClickListener(this);
        mRecyclerEntityView = findViewById(R.id.mRecyclerEntityView);
        mRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<StepsEntity>>>() {
        });
        mRecyclerEntityView.getXRecyclerViewAdapter().bindHolder(StepsHeaderEntity.class, HolderStepsHeader.class);
        mRecyclerEntityView.getXRecyclerViewAdapter().bindHolder(StepsEntity.class, HolderSteps.class);
        List<StepsHeaderEntity> header = new ArrayList<>();
        header.add(new StepsHeaderEntity());
        mRecyclerEntityView.getXRecyclerViewAdapter().setHeader(header);
        mRecyclerEntityView.setUrl("index.php/app/yymember/getuserhealthy.html");
        mRecyclerEntityView.put("type", "1");
        mRecyclerEntityView.put("date", "1");
        String mid = getIntent().getStringExtra("mid");
        if (!TextUtils.isEmpty(mid)) {
            mRecyclerEntityView.put("mid", mid);
        }
        EventBus.getDefault().register(this);
        mRecyclerEntityView.onRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_right) {
            DialogUtils.showSensitDialog(this);
        }
    }

    /** The header's week, month and year buttons: 1, 2 or 3. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity event) {
        if (event.getMsg() instanceof StepsHeaderEntity) {
            mRecyclerEntityView.put("date", event.getType());
            mRecyclerEntityView.onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
