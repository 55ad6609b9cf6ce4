/*
 * Lists comments on one product and filters them by rating through a radio group whose checked
 * button's tag is sent as "type". The product id comes from the arguments under "id". It is used
 * both as the list's kid value and for a separate request that puts grade counts on three of the
 * buttons. onResume does the loading, and ScrollEvent messages on EventBus control how touches are
 * shared with the enclosing container.
 */
package com.mitario.abolhealth.fragment.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.view.recyclerView.MyRecyclerView;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.shop.GoodInfoEntity;
import com.mitario.abolhealth.entity.shop.GoodsCommentEntity;
import com.mitario.abolhealth.entity.shop.GradeEntity;
import com.mitario.abolhealth.entity.shop.ScrollEvent;
import com.mitario.abolhealth.factory.ShopFactray;
import com.mitario.abolhealth.holder.shop.HolderGoodsComment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsEvaluateFragment extends Fragment {
    /**
     * Updated from ScrollEvent; passed to requestDisallowInterceptTouchEvent on every touch so the
     * enclosing container can or cannot take the gesture.
     */
    boolean isTouch = false;

    private View rootView;
    protected RadioButton rb0;
    protected RadioButton rb1;
    protected RadioButton rb2;
    protected RadioButton rb3;
    protected RadioGroup mRadioGroup;
    protected XRecyclerEntityView xRecyclerEntityView;
    private GoodInfoEntity goodInfo;

    private XRecyclerViewAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_doods_evaluate, container, false);
        initView(rootView);
        goodInfo = EventBus.getDefault().getStickyEvent(GoodInfoEntity.class);
        adapter = xRecyclerEntityView.getXRecyclerViewAdapter();
        xRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<GoodsCommentEntity>>>() {
        });
        adapter.bindHolder(GoodsCommentEntity.class, HolderGoodsComment.class);
        xRecyclerEntityView.setEnabled(false);
        recycler = (MyRecyclerView) xRecyclerEntityView.getRecyclerView();
        recycler.setInterceptTouch(true);
        recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 交给父类布局互动
                recycler.requestDisallowInterceptTouchEvent(isTouch);
                RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
                // 得到当前显示到的item
                int firstItemPos = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    firstItemPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y = recycler.getScrollY();
                        touchy = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Parents may take a downward drag only when it starts at scroll 0, the
                        // finger moves down, the view is still at scroll 0 and the first item is
                        // visible. Example: down at y 50, move to y 80, first visible item 0, so
                        // interception is allowed.
                        if (y == 0 && event.getY() - touchy > 0 && recycler.getScrollY() == 0
                                && firstItemPos == 0) {
                            recycler.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                }
                return false;
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's tag becomes the filter. A tag of 2 sends type "2"; a button
                // without a tag would send the text "null".
                xRecyclerEntityView.put("type", "" + rootView.findViewById(checkedId).getTag());
                xRecyclerEntityView.setRefreshing(true);
                xRecyclerEntityView.onRefresh();
            }
        });
        xRecyclerEntityView.setUrl("index.php/app/yygoods/getgoodscomment.html");
        xRecyclerEntityView.put("kid", getArguments().getString("id"));
        // Fills the good, average and bad buttons with counts; with good_reputation 12 the first
        // reads 好评(12). rb0 keeps its layout text.
        ShopFactray.getGoodsGrade(getActivity(), getArguments().getString("id"), new CallBack<GradeEntity>() {
            @Override
            public void onSuccess(int code, String msg, GradeEntity entity) {
                rb1.setText("好评(" + entity.getGood_reputation() + ")");
                rb2.setText("中评(" + entity.getOrdinary_reputation() + ")");
                rb3.setText("差评(" + entity.getBad_reputation() + ")");
            }

            @Override
            public void onFinished() {
            }
        });
        // Sets the default filter before onResume triggers the first load.
        xRecyclerEntityView.put("type", "0");
        return rootView;
    }

    private MyRecyclerView recycler;

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView starts no load, so this call makes the first request and each later resume
        // reloads.
        xRecyclerEntityView.autoRefresh();
    }

    float y = 0;
    float touchy;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollEvent event) {
        isTouch = event.isScroll;
        if (event.toTop) {
            // Depends on recycler, which is assigned only in onCreateView, so a toTop event before
            // the view exists cannot be handled.
            recycler.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView(View rootView) {
        rb0 = rootView.findViewById(R.id.rb0);
        rb1 = rootView.findViewById(R.id.rb1);
        rb2 = rootView.findViewById(R.id.rb2);
        rb3 = rootView.findViewById(R.id.rb3);
        mRadioGroup = rootView.findViewById(R.id.mRadioGroup);
        xRecyclerEntityView = rootView.findViewById(R.id.xRecyclerEntityView);
    }
}
