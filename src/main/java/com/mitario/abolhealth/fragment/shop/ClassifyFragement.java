/*
 * Shows the goods of one category in a two-column grid. The category id travels in the fragment
 * arguments under "id". onCreateView passes it to the list view as cat_id before loading.
 */
package com.mitario.abolhealth.fragment.shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.shop.GoodInfoEntity;
import com.mitario.abolhealth.holder.shop.HolderGoodsList;

@SuppressLint("ValidFragment")
public class ClassifyFragement extends Fragment {
    private String id;
    private XRecyclerEntityView mXRecyclerEntityView;
    private XRecyclerViewAdapter adapter;
    private View rootView;

    /** The system recreates the page through this constructor; the id comes back from the arguments. */
    public ClassifyFragement() {
    }

    /**
     * Storing the id in arguments instead of a field lets onCreateView read it back after the
     * system recreates the fragment.
     */
    public ClassifyFragement(String id) {
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments to be set: a fragment built with the no-arg constructor and given no
        // arguments fails here with a NullPointerException.
        id = getArguments().getString("id");
        rootView = inflater.inflate(R.layout.fragment_classify, container, false);
        mXRecyclerEntityView = rootView.findViewById(R.id.mXRecyclerEntityView);
        adapter = mXRecyclerEntityView.getXRecyclerViewAdapter();
        mXRecyclerEntityView.getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mXRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<GoodInfoEntity>>>() {
        });
        adapter.bindHolder(GoodInfoEntity.class, HolderGoodsList.class);
        mXRecyclerEntityView.setUrl("http://www.shop.example/index.php/app/yygoods/getgoodslist.html");
        mXRecyclerEntityView.put("cat_id", id);
        // The list loads here and again in onResume, so the first display issues two loads; later
        // resumes reload once each.
        mXRecyclerEntityView.onRefresh();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mXRecyclerEntityView.onRefresh();
    }

}
