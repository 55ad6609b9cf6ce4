/*
 * Shows one product's detail page. The product handed over as a sticky GoodInfoEntity event is
 * rendered at once, then replaced by the full record fetched by its key id. That record also fills
 * the spec dialog that both purchase buttons open. The collect button toggles a local flag which,
 * together with the server's is_collect value, picks the collect icon, and it shows a hint that a
 * timer closes. Scroll position and the back-to-top button are broadcast as ScrollEvent posts for
 * other subscribers.
 */
package com.mitario.abolhealth.activity.shop;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.framework.http.CallBack;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.dialog.CommconDialog;
import com.mitario.abolhealth.dialog.GoodsspecDialog;
import com.mitario.abolhealth.entity.shop.GoodInfoEntity;
import com.mitario.abolhealth.entity.shop.ScrollEvent;
import com.mitario.abolhealth.factory.ShopFactray;
import com.mitario.abolhealth.holder.adapter.GoodsDetailsAdapter;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:商品详情页
 */
public class GoodsDetailsActivity extends BaseActivity {

    protected AppBarLayout appBar;
    private RecyclerView mRecyclerView;
    protected ImageView ivTop;
    protected TextView tvShouchang;
    protected FrameLayout btnShouchang;
    protected TextView btnAddGouwuche;
    protected TextView btnLijigoumai;
    protected LinearLayout bottomlayout;
    GoodInfoEntity goodInfoEntity;
    private GoodsDetailsAdapter goodsDetails;
    private String type;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_top:
                // Other subscribers are told to go to the top through toTop, and the list itself
                // also smooth-scrolls to position 0.
                ScrollEvent scrollEvent = new ScrollEvent(false);
                scrollEvent.toTop = true;
                EventBus.getDefault().post(scrollEvent);
                mRecyclerView.smoothScrollToPosition(0);
                break;
            case R.id.btn_shouchang:
                // Uses the category and key id of whichever entity is current, which is either the
                // sticky one or the fetched details once they have arrived.
                ShopFactray.collectgoods(this, goodInfoEntity.getCat_id(), goodInfoEntity.getKey_id(), new CallBack() {
                    @Override
                    public void onSuccess(int code, String message, Object obj) {
                        if (code == 0) {
                            // Flipping the flag inverts the icon choice in setShowChang without
                            // changing is_collect on the entity.
                            isCollect = !isCollect;
                            setShowChang();
                            dialog = CommconDialog.getHint(GoodsDetailsActivity.this, message);
                            dialog.show();
                            // 每次提示都需要新的任务，TimerTask 不能重复调度
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            };
                            // The task reads the shared dialog field when it fires 2000 ms later,
                            // so it dismisses whichever hint is stored there at that moment.
                            Timer timer = new Timer();
                            timer.schedule(task, 2000);
                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                });
                break;
            case R.id.btn_add_gouwuche:
                // Both buttons open the same spec dialog and differ only in the first argument:
                // btn_add_gouwuche passes false and btn_lijigoumai passes true. Price and stock
                // are in the dialog only after the details call has run setData.
                goodsspecDialog.show(false, 0);
                break;
            case R.id.btn_lijigoumai:
                goodsspecDialog.show(true, 0);

                break;
        }
    }

    protected TextView btnRight;
    /**
     * Replaced by a new task on each successful collect before it is scheduled.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            dialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_details);
        super.onCreate(savedInstanceState);
        initView();
        goodsspecDialog = new GoodsspecDialog(this);
        // Requires the caller to have posted a sticky GoodInfoEntity. Without one this is null and
        // the getKey_id call below throws. All sticky events are then cleared, not only this one.
        goodInfoEntity = EventBus.getDefault().getStickyEvent(GoodInfoEntity.class);
        EventBus.getDefault().removeAllStickyEvents();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsDetails = new GoodsDetailsAdapter(this, goodInfoEntity);
        mRecyclerView.setAdapter(goodsDetails);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // Posts on every scroll, and the flag is true only when the first visible item
                    // is exactly index 1. For example, first = 0 gives false, 1 gives true and 2
                    // gives false.
                    EventBus.getDefault().post(new ScrollEvent(first == 1));
                }
            }
        });
        ShopFactray.getGoodsDetails(this, goodInfoEntity.getKey_id(), type, new CallBack<GoodInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, GoodInfoEntity details) {
                if (code == 0) {
                    // From here on the fetched record replaces the sticky one for the adapter, the
                    // collect request and the icon.
                    goodInfoEntity = details;
                    goodsspecDialog.setData(details.getKey_id(), details.getOriginal_img(), goodInfoEntity.getShop_price(), goodInfoEntity.getStore_count());
                    goodsDetails.setGoodInfoEntity(details);
                    loadData();
                }
            }

            @Override
            public void onFinished() {

            }
        });
        // Draws the icon from the sticky entity straight away, before the details request answers.
        loadData();
    }

    /**
     * Starts true so that the icon first matches the server's is_collect. Each successful collect
     * flips it.
     */
    boolean isCollect = true;
    GoodsspecDialog goodsspecDialog;


    private void loadData() {
        setShowChang();
    }

    /**
     * 按收藏状态切换收藏图标
     */
    private void setShowChang() {
        // With is_collect "1" and isCollect true, the comparison is true == true, so
        // iconfont_shoucang2 is shown. After one toggle it is true == false, so c_f_shoucang is
        // shown. With "0" the two results swap.
        if (TextUtils.equals(goodInfoEntity.getIs_collect(), "1") == isCollect) {
            tvShouchang.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.iconfont_shoucang2, 0, 0);
        } else {
            tvShouchang.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.c_f_shoucang, 0, 0);
        }
    }

    private void initView() {
        btnRight = findViewById(R.id.btn_right);
        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appBar);
        mRecyclerView = findViewById(R.id.mXRecyclerEntityView);
        ivTop = findViewById(R.id.iv_top);
        tvShouchang = findViewById(R.id.tv_shouchang);
        btnShouchang = findViewById(R.id.btn_shouchang);
        btnAddGouwuche = findViewById(R.id.btn_add_gouwuche);
        btnLijigoumai = findViewById(R.id.btn_lijigoumai);
        bottomlayout = findViewById(R.id.bottomlayout);
    }

    private Dialog dialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears sticky events once more, so a later page does not pick up a stale product.
        EventBus.getDefault().removeAllStickyEvents();
    }
}
