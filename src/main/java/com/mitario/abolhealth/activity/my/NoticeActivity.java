/*
 * Shows the entries of one notice, chosen by a "kid" request parameter. The kid comes from the
 * sticky MsgEntity left by the opener, or from saved state after the screen is recreated, and
 * onSaveInstanceState stores it again. onResume reloads the list each time the screen becomes
 * visible.
 */
package com.mitario.abolhealth.activity.my;

import android.os.Bundle;

import com.elvatra.framework.http.XResult;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.MsgEntity;
import com.mitario.abolhealth.holder.HolderNotice;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

//通知公告
public class NoticeActivity extends BaseActivity {


    private XRecyclerEntityView xRecyclerEntityView;

    private XRecyclerViewAdapter adapter;
    private MsgEntity messageEntity;
    private String kid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list);
        super.onCreate(savedInstanceState);
        // Reads the MsgEntity left as a sticky event before this screen opened. A screen recreated
        // after the process was killed has none and takes the kid it saved instead.
        messageEntity = EventBus.getDefault().getStickyEvent(MsgEntity.class);
        xRecyclerEntityView = findViewById(R.id.mRecyclerEntityView);
        // The response is read as a plain List of MsgEntity with no XPage wrapper, unlike the
        // paged lists on other screens.
        xRecyclerEntityView.setTypeReference(new TypeReference<XResult<List<MsgEntity>>>() {
        });
        adapter = xRecyclerEntityView.getXRecyclerViewAdapter();
        adapter.bindHolder(MsgEntity.class, HolderNotice.class);
        xRecyclerEntityView.setUrl("index.php/app/yyarticle/getmessageinfo.html");
        // A saved kid takes priority over the sticky event.
        kid = savedInstanceState != null ? savedInstanceState.getString("kid") : messageEntity.getKey_id();
        xRecyclerEntityView.put("kid", kid);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because it runs on every resume, this also makes the first load.
        xRecyclerEntityView.autoRefresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the "kid" read in onCreate.
        outState.putString("kid", kid);
    }
}
