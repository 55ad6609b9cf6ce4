/*
 * Points-exchange screen: a two-column paged list of exchangeable vouchers loaded by an
 * XRecyclerEntityView, under a header showing available points and exchange-record count fetched
 * by OrderFactory.getmyvoucher. Pull-to-refresh is delegated to the list view, and the list's
 * onFinished callback stops the spinner. Scrolling slides the header away and back by animating
 * its top margin between minus its height and zero, with isShow recording the current state. The
 * list and header reload on every onResume as well as at creation.
 */
package com.mitario.abolhealth.activity.my.money;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.utils.XViewUtil;
import com.elvatra.framework.view.recyclerView.XLoadMoreHolder;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.activity.my.IntegralActivity;
import com.mitario.abolhealth.activity.shop.RecordConversionActivity;
import com.mitario.abolhealth.commcon.HidingScrollListener;
import com.mitario.abolhealth.commcon.SpaceItemDecoration;
import com.mitario.abolhealth.entity.shop.CreditsExchangeEntity;
import com.mitario.abolhealth.entity.shop.MyVoucherEntity;
import com.mitario.abolhealth.factory.OrderFactory;
import com.mitario.abolhealth.holder.shop.HolderCreditsExchange;

public class IntegralExchangeActivity extends BaseActivity {

    protected TextView btnRight;
    protected AppBarLayout appBar;
    protected XRecyclerEntityView mXRecyclerEntityView;
    private XRecyclerViewAdapter adapter;
    protected TextView tvKyjf;
    protected LinearLayout btnKyjf;
    protected TextView tvDhjl;
    protected LinearLayout btnDhjl;
    protected LinearLayout top;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Shared by play and the animator's update listener. Every frame mutates this same object and
     * reapplies it to the header.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Despite the name, this holds the header's layout height, and play uses its negative as the
     * hidden margin.
     */
    private int topMargin;
    /**
     * With a "tz" extra, tapping the points card only finishes this screen. Without it,
     * IntegralActivity is opened first.
     */
    private String tz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_credits_exchange_xg);
        super.onCreate(savedInstanceState);
        tz = getIntent().getStringExtra("tz");
        initView();
        adapter = mXRecyclerEntityView.getXRecyclerViewAdapter();

        // Tells the list view to parse responses as an XResult wrapping an XPage of
        // CreditsExchangeEntity, which gives the paged loading.
        mXRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<CreditsExchangeEntity>>>() {
        });

        mXRecyclerEntityView.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 2));
        // 5 sp of spacing, converted to pixels, between grid items.
        mXRecyclerEntityView.getRecyclerView().addItemDecoration(new SpaceItemDecoration((int) XViewUtil.sp2px(this, 5)));

        // CreditsExchangeEntity rows render with HolderCreditsExchange, and the load-more footer
        // with XLoadMoreHolder.
        adapter.bindHolder(CreditsExchangeEntity.class, HolderCreditsExchange.class);
        adapter.bindHolder(XLoadMoreHolder.class, XLoadMoreHolder.class, 2);

        adapter.onAttachedToRecyclerView(mXRecyclerEntityView.getRecyclerView());

        mXRecyclerEntityView.setUrl("index.php/app/yyvoucher/getvoucherlist.html");
        layoutParams = (RelativeLayout.LayoutParams) top.getLayoutParams();
        // Read once here, before any animation changes the margin. For example, a 120 px header
        // hides at topMargin -120.
        topMargin = layoutParams.height;
        mXRecyclerEntityView.setEnabled(false);
        // 设置SwipeRefreshLayout下拉动画
        mSwipeRefreshLayout.setProgressViewEndTarget(true, XViewUtil.dip2px(this, 80));
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_money), getResources().getColor(R.color.color_money), getResources().getColor(R.color.color_money));
        // The swipe gesture calls the list view's refresh, so list reloads go through one path.
        mSwipeRefreshLayout.setOnRefreshListener(mXRecyclerEntityView);
        mXRecyclerEntityView.setxCallbackEntity(new XCallback.XCallbackEntity() {
            @Override
            public TypeReference getTypeReference() {
                return null;
            }

            @Override
            public void onSuccess(int code, String message, Object result) {

            }

            @Override
            public void onFinished() {
                // Clears the spinner when a list request finishes; the other two callback methods
                // are empty.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // The scroll listener drives the header: hide on scroll one way, show on the other, both
        // through play.
        mXRecyclerEntityView.getRecyclerView().addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                play(false);
            }

            @Override
            public void onShow() {
                play(true);
            }
        });

        // Requests the header figures; onResume runs right after creation and requests them again.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list refreshes and the header reloads each time the screen returns to the
        // foreground, so counts reflect changes made while away.
        mXRecyclerEntityView.onRefresh();
        loadData();
    }

    /**
     * Starts true, treating the header as visible when the screen opens.
     */
    boolean isShow = true;

    /**
     * With topMargin 120, hiding animates 0 → -120 and showing animates -120 → 0. The initial
     * from/to values are always overwritten by the branch.
     */
    private void play(boolean isShow) {
        int from = -topMargin;
        int to = -topMargin;
        if (isShow) {
            from = -topMargin;
            to = 0;
        } else {
            from = 0;
            to = -topMargin;
        }
        // These two guards skip a request for the state the header is already in, so repeated
        // scroll callbacks start no new animation.
        if (this.isShow && isShow) {
            return;
        }
        if (!this.isShow && !isShow) {
            return;
        }

        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value into the shared params and reapplies them
                // so the header is laid out again.
                layoutParams.topMargin = (Integer) animation.getAnimatedValue();
                top.setLayoutParams(layoutParams);
            }
        });
        animator.setInterpolator(new DecelerateInterpolator(1f));
        animator.start();
        // Recorded as soon as the animation starts, so the guards use the target state and not the
        // in-flight position.
        this.isShow = isShow;

    }

    private void loadData() {
        OrderFactory.getmyvoucher(this, new CallBack<MyVoucherEntity>() {
            @Override
            public void onSuccess(int code, String message, MyVoucherEntity result) {
                // Fills the two header counters from the response; onFinished does nothing, so on
                // failure they keep their previous text.
                tvKyjf.setText(result.getPay_points());
                tvDhjl.setText(result.getCoupon_num());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_dhjl) {
            startActivity(new Intent(this, RecordConversionActivity.class));

        } else if (id == R.id.btn_kyjf) {
            // Opening IntegralActivity depends on tz, but finish runs in both cases.
            if (TextUtils.isEmpty(tz)) {
                startActivity(new Intent(this, IntegralActivity.class));
            }
            finish();
        }
    }

    private void initView() {
        btnRight = findViewById(R.id.btn_right);
        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appBar);
        mXRecyclerEntityView = findViewById(R.id.mXRecyclerEntityView);
        tvKyjf = findViewById(R.id.tv_kyjf);
        btnKyjf = findViewById(R.id.btn_kyjf);
        tvDhjl = findViewById(R.id.tv_dhjl);
        btnDhjl = findViewById(R.id.btn_dhjl);
        top = findViewById(R.id.top);
        mSwipeRefreshLayout = findViewById(com.mitario.abolhealth.R.id.mSwipeRefreshLayout);
    }
}
