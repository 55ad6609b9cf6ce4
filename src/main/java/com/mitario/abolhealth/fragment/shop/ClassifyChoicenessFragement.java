/*
 * Shows a two-column goods grid topped by a header cell for adverts. A single HomeGoodsTopEntity
 * in list is the adapter header. getData loads adverts into that entity and redraws only header
 * position 0. Meanwhile the list view loads goods of type "2" by itself. Pull-to-refresh reloads
 * both the adverts and the goods.
 */
package com.mitario.abolhealth.fragment.shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.shop.AdvEntity;
import com.mitario.abolhealth.entity.shop.GoodInfoEntity;
import com.mitario.abolhealth.entity.shop.HomeGoodsTopEntity;
import com.mitario.abolhealth.factory.ShopFactray;
import com.mitario.abolhealth.holder.shop.HolderGoodsList;
import com.mitario.abolhealth.holder.shop.HolderGoodsListTop;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ClassifyChoicenessFragement extends Fragment {
    private String id;
    private XRecyclerEntityView mXRecyclerEntityView;
    private XRecyclerViewAdapter adapter;

    private View rootView;

    public ClassifyChoicenessFragement() {
    }

    public ClassifyChoicenessFragement(String id) {
        this.id = id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_classify, container, false);
        mXRecyclerEntityView = rootView.findViewById(R.id.mXRecyclerEntityView);
        adapter = mXRecyclerEntityView.getXRecyclerViewAdapter();
        mXRecyclerEntityView.getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // The header list holds exactly one entity, and getData casts element 0, so the header
        // entity must stay at index 0 and list must be filled before any advert reply arrives.
        list = new ArrayList<>();
        list.add(new HomeGoodsTopEntity());
        adapter.setHeader(list);
        mXRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<GoodInfoEntity>>>() {
        });
        mXRecyclerEntityView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                mXRecyclerEntityView.onRefresh();
            }
        });
        // Runs before the goods URL is set, so the advert request and the first goods load run
        // independently of each other.
        getData();
        adapter.bindHolder(HomeGoodsTopEntity.class, HolderGoodsListTop.class, 2);
        adapter.bindHolder(GoodInfoEntity.class, HolderGoodsList.class);
        adapter.onAttachedToRecyclerView(mXRecyclerEntityView.getRecyclerView());
        mXRecyclerEntityView.setUrl("http://www.shop.example/index.php/app/yygoods/getgoodslist.html");
        mXRecyclerEntityView.put("type", "2");
        mXRecyclerEntityView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mXRecyclerEntityView.onRefresh();
                getData();
            }
        });
        // Runs after the URL and the "type" value are set, so the first goods request carries
        // both.
        mXRecyclerEntityView.onRefresh();
        return rootView;
    }

    /**
     * Raw list shared between the adapter header and getData.
     */
    List list;

    /**
     * Fetches adverts of kind "1" and stores them on the header entity; notifyItemChanged(0)
     * redraws only the header, leaving the goods rows as they are.
     */
    private void getData() {
        ShopFactray.getadvList(getActivity(), "1", new CallBack<List<AdvEntity>>() {
            @Override
            public void onSuccess(int code, String msg, List<AdvEntity> entity) {
                ((HomeGoodsTopEntity) list.get(0)).setAdvEntitiys(entity);
                adapter.notifyItemChanged(0);
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
