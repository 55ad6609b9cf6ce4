/*
 * Shows a list of MsgEntity rows parsed from a plain list reply, in the shared fragment_list
 * layout. initView binds the parser and the holder and sets the url but sends no request. onResume
 * triggers the load, so the list is fetched again each time the fragment is resumed.
 */
package com.mitario.abolhealth.fragment;

import android.os.Bundle;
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
import com.mitario.abolhealth.holder.MsgHolder;

import java.util.List;

public class MyMsgFragment extends Fragment {
    protected View rootView;
    protected XRecyclerEntityView mRecyclerEntityView;
    private XRecyclerViewAdapter xRecyclerViewAdapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list, null);
        initView();

        return rootView;
    }

    /**
     * The holder and type reference must be bound before the first onRefresh in onResume, or the
     * rows could not be parsed or drawn.
     */
    private void initView(){
        mRecyclerEntityView = rootView.findViewById(R.id.mRecyclerEntityView);
        mRecyclerEntityView.setTypeReference(new TypeReference<XResult<List<MsgEntity>>>() {});
        xRecyclerViewAdapter = mRecyclerEntityView.getXRecyclerViewAdapter();
        xRecyclerViewAdapter.bindHolder(MsgEntity.class, MsgHolder.class);
        mRecyclerEntityView.setUrl("");
    }

    /**
     * Relies on onCreateView having run first, which the fragment lifecycle ensures. Each call
     * re-requests the whole list.
     */
    @Override
    public void onResume() {
        super.onResume();
        mRecyclerEntityView.onRefresh();
    }

}
