/*
 * Shows a reloadable list of message entries fetched from the getmessage endpoint. onCreateView
 * inflates the shared list layout, and initView configures the embedded XRecyclerEntityView with a
 * response type, a holder binding and a URL. onResume then triggers a refresh, so the list reloads
 * each time the fragment comes back to the foreground.
 */
package com.mitario.abolhealth.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.framework.http.XResult;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.MsgEntity;
import com.mitario.abolhealth.holder.MsgXgHolder;

import java.util.List;

public class SystemMsgFragment extends Fragment {
    protected View rootView;
    protected XRecyclerEntityView mRecyclerEntityView;
    private XRecyclerViewAdapter xRecyclerViewAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list, null);
        initView();
        return rootView;
    }

    private void initView() {
        mRecyclerEntityView = rootView.findViewById(R.id.mRecyclerEntityView);
        // The response is parsed as an XResult wrapping a plain List of MsgEntity, not the XPage
        // form TaskListFragment uses. The anonymous subclass keeps the full generic type available
        // at runtime.
        mRecyclerEntityView.setTypeReference(new TypeReference<XResult<List<MsgEntity>>>() {
        });
        xRecyclerViewAdapter = mRecyclerEntityView.getXRecyclerViewAdapter();
        xRecyclerViewAdapter.bindHolder(MsgEntity.class, MsgXgHolder.class);
        mRecyclerEntityView.setUrl("index.php/app/yyarticle/getmessage.html");
    }

    @Override
    public void onResume() {
        super.onResume();
        mRecyclerEntityView.onRefresh();
    }
}
