/*
 * Shows the user's task list using the same XRecyclerEntityView setup as SystemMsgFragment, but
 * against the getusertask endpoint with an XPage response type. The view is built inside
 * onCreateView. Both onResume and the public refresh method reload it, so an owning screen can
 * force a reload without a lifecycle change.
 */
package com.mitario.abolhealth.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.TaskListEntity;
import com.mitario.abolhealth.holder.TaskHolder;

/**
 * 功能描述：我的任务列表
 */

public class TaskListFragment extends Fragment {
    protected XRecyclerEntityView mRecyclerEntityView;
    private XRecyclerViewAdapter xRecyclerViewAdapter;
    private View view;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list, null);
        loadData();
        return view;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        mRecyclerEntityView = view.findViewById(R.id.mRecyclerEntityView);
        // Responses are parsed as XResult wrapping XPage of TaskListEntity, rather than a bare
        // List.
        mRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<TaskListEntity>>>() {
        });
        xRecyclerViewAdapter = mRecyclerEntityView.getXRecyclerViewAdapter();
        xRecyclerViewAdapter.bindHolder(TaskListEntity.class, TaskHolder.class);
        mRecyclerEntityView.setUrl("index.php/app/yymember/getusertask.html");
    }

    @Override
    public void onResume() {
        super.onResume();
        mRecyclerEntityView.onRefresh();
    }

    /**
     * Call this only after onCreateView has run, because mRecyclerEntityView is assigned in
     * loadData. Before that the field is null, and this call throws a NullPointerException.
     */
    public void refresh(){
        mRecyclerEntityView.onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
