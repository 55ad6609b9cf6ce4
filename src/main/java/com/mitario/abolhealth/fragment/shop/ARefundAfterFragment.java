/*
 * Shows after-sales return records in a paged list. The list view parses each response as
 * XResult<XPage<ARefundAfterEntity>> and draws each entity with HolderRefund, loading pages from
 * the return-goods endpoint.
 */
package com.mitario.abolhealth.fragment.shop;

import android.os.Bundle;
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
import com.mitario.abolhealth.entity.shop.ARefundAfterEntity;
import com.mitario.abolhealth.holder.shop.HolderRefund;

/**
 * 售后
 */
public class ARefundAfterFragment extends Fragment {

    private XRecyclerEntityView mXRecyclerEntityView;
    private XRecyclerViewAdapter adapter;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        mXRecyclerEntityView = rootView.findViewById(R.id.mRecyclerEntityView);
        adapter = mXRecyclerEntityView.getXRecyclerViewAdapter();
        mXRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<ARefundAfterEntity>>>() {
        });
        adapter.bindHolder(ARefundAfterEntity.class, HolderRefund.class);
        mXRecyclerEntityView.setUrl("http://www.shop.example/index.php/app/yyorder/getreturngoods.html");
        return rootView;
    }

    /**
     * onCreateView starts no load, so this refresh is the first load. It also runs on every later
     * resume, which reloads records changed on other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        mXRecyclerEntityView.onRefresh();
    }

}
