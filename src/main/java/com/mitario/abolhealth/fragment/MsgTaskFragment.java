/*
 * Shows a paged list of TaskMsgEntity rows from the user chat-list endpoint. It uses the framework
 * Fragment class, not the support one. loadData only sets up the view, and onResume refreshes it,
 * so the list reloads each time the fragment comes back to the foreground.
 */
package com.mitario.abolhealth.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.TaskMsgEntity;
import com.mitario.abolhealth.holder.TaskMsgHolder;

public class MsgTaskFragment extends Fragment {
    private View view;
    protected XRecyclerEntityView mRecyclerEntityView;
    private XRecyclerViewAdapter xRecyclerViewAdapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list, null);
        loadData();
        return view;
    }

    /**
     * Only setup happens here, with no request. The reply is parsed as an XPage of TaskMsgEntity
     * and drawn with TaskMsgHolder.
     */
    private void loadData() {
        mRecyclerEntityView = view.findViewById(R.id.mRecyclerEntityView);
        mRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<TaskMsgEntity>>>() {
        });
        xRecyclerViewAdapter = mRecyclerEntityView.getXRecyclerViewAdapter();
        xRecyclerViewAdapter.bindHolder(TaskMsgEntity.class, TaskMsgHolder.class);
        mRecyclerEntityView.setUrl("index.php/app/yymember/getuserchatlist.html");
    }

    /**
     * Runs after onCreateView in the lifecycle, so mRecyclerEntityView is set. Each resume fetches
     * the list again from the start.
     */
    @Override
    public void onResume() {
        super.onResume();
        mRecyclerEntityView.onRefresh();
    }
}
