/*
 * Shows one paged order list, loaded from a fixed endpoint with a "type" parameter taken from id,
 * and reloads it when shown, resumed or told by bus events that orders changed. The fragment
 * registers on the default EventBus in onCreate and unregisters in onDestroy, so its handlers run
 * on the main thread for its whole life, including while its view is gone. setId may be called
 * before or after the view exists: before, onCreateView picks up id; after, the request parameter
 * is updated directly.
 */
package com.mitario.abolhealth.fragment.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.pay.PayEntity;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.OrderEntity;
import com.mitario.abolhealth.holder.OrderHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:订单列表
 */
public class OrderListFragment extends Fragment {

    private View rootView;
    private XRecyclerEntityView mXRecyclerEntityView;
    private XRecyclerViewAdapter adapter;
    /**
     * Order type sent as the "type" request parameter; a null or empty value marks the list that
     * responds to SX_QB_DD.
     */
    String id;
    /**
     * Last value passed to onHiddenChanged; it starts false, so a fragment never shown or hidden
     * through a transaction counts as not hidden.
     */
    private boolean hidden;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        mXRecyclerEntityView = rootView.findViewById(R.id.mRecyclerEntityView);
        adapter = mXRecyclerEntityView.getXRecyclerViewAdapter();
        // The type token lets the list view parse each response page into OrderEntity rows, which
        // the adapter then binds to OrderHolder.
        mXRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<OrderEntity>>>() {
        });
        adapter.bindHolder(OrderEntity.class, OrderHolder.class);
        mXRecyclerEntityView.setUrl("https://www.app-host.example/index.php/app/yyorder/getmyorder.html");
        // Uses id as it stands now; a later setId updates this parameter, so the order of view
        // creation and setId does not matter for the next refresh.
        mXRecyclerEntityView.put("type", id);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from another screen shows current orders.
        mXRecyclerEntityView.onRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEntity payEntity) {
        // Acts only while this page has the user-visible hint and was not last reported hidden.
        if (getUserVisibleHint() && !hidden) {
            if (payEntity.getStatus() == PayEntity.Status.PAY_SUCCESS) {
                XToastUtil.showToast(getActivity(), "支付成功");
                mXRecyclerEntityView.onRefresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String data) {
        if (getUserVisibleHint() || hidden) {
            if (TextUtils.equals("订单列表", data)) {
                mXRecyclerEntityView.onRefresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventEntity eventEntity) {
        switch (eventEntity.getType()) {
            case EventEntity.SX_QB_DD:
                // Only the fragment with no id refreshes here; lists with a type ignore this
                // event.
                if (TextUtils.isEmpty(id)) {
                    mXRecyclerEntityView.onRefresh();
                }
                break;
            case EventEntity.GB_ORDER_INFO:
                mXRecyclerEntityView.onRefresh();
                break;
            case EventEntity.SX_DD_XQ:
                mXRecyclerEntityView.onRefresh();
                break;
        }
    }

    public void setId(String id) {
        this.id = id;
        // Before onCreateView the view is null; the id stored above is applied there instead.
        if (mXRecyclerEntityView != null) {
            mXRecyclerEntityView.put("type", id);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This hint can be set before the view exists, so the null check avoids refreshing a
            // list that is not there; onResume covers the first load.
            if (mXRecyclerEntityView != null) {
                mXRecyclerEntityView.onRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
