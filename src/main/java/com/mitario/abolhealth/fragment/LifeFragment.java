/*
 * Shows a one-shot list of SportEntity rows from the sports endpoint, filtered by type "1", in the
 * shared fragment_list layout. onCreateView inflates the layout, and initView then sets up the
 * list view and starts the first load. getData and notifyData let a host read and redraw the
 * adapter's rows. They need onCreateView to have run, since the adapter is only fetched there.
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
import com.mitario.abolhealth.entity.SportEntity;
import com.mitario.abolhealth.holder.SportHolder;

import java.util.List;

public class LifeFragment extends Fragment {
    protected View rootView;
    protected XRecyclerEntityView mRecyclerEntityView;
    private XRecyclerViewAdapter xRecyclerViewAdapter;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list, null);
        initView();
        return rootView;
    }

    /**
     * The type reference and holder binding are set before onRefresh, so the reply is parsed into
     * SportEntity rows and drawn with SportHolder. The reply is a plain list, not an XPage.
     * setEnabled(false) is applied before the load starts.
     */
    private void initView(){
        mRecyclerEntityView = rootView.findViewById(R.id.mRecyclerEntityView);
        mRecyclerEntityView.setTypeReference(new TypeReference<XResult<List<SportEntity>>>() {});
        xRecyclerViewAdapter = mRecyclerEntityView.getXRecyclerViewAdapter();
        xRecyclerViewAdapter.bindHolder(SportEntity.class, SportHolder.class);
        mRecyclerEntityView.setUrl("index.php/app/yyassessment/sports.html");
        // Type "1" is the only difference from LifeRuleFragment, which sends "2" to the same url.
        mRecyclerEntityView.put("type", "1");
        mRecyclerEntityView.setEnabled(false);
        mRecyclerEntityView.onRefresh();
    }

    public List<SportEntity> getData(){
        return xRecyclerViewAdapter.getData();
    }
    public void notifyData(){
        xRecyclerViewAdapter.notifyDataSetChanged();
    }
}
