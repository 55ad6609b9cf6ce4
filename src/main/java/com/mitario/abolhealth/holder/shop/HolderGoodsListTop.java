/*
 * Header row of the goods list that shows an ad carousel. Each bind clears the carousel and adds
 * one full-size, center-cropped drawee view per AdvEntity. The list is kept in advEntitiys so the
 * click listener set up in initView can map a tapped page position back to its ad. A tap builds a
 * GoodInfoEntity carrying only that ad's goods id, posts it sticky on EventBus and opens
 * GoodsDetailsActivity, the same hand-off HolderGoodsList uses.
 */
package com.mitario.abolhealth.holder.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvatra.framework.XMeatUrl;
import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.elvatra.framework.view.viewPager.XSlidingPlayView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.shop.GoodsDetailsActivity;
import com.mitario.abolhealth.entity.shop.AdvEntity;
import com.mitario.abolhealth.entity.shop.GoodInfoEntity;
import com.mitario.abolhealth.entity.shop.HomeGoodsTopEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HolderGoodsListTop extends XViewHolder<HomeGoodsTopEntity> {

    public HolderGoodsListTop(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.holder_order_list_top, adapter);
        initView(itemView);
        // The indicator dot drawables and their centering are set once here, not on each bind.
        mXSlidingPlayView.setNavPageResources(R.drawable.circle_orange, R.drawable.circle_low_orange);
        mXSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER);
    }

    private void initView(View view) {
        mXSlidingPlayView = view.findViewById(R.id.mXSlidingPlayView);
        mXSlidingPlayView.setOnItemClickListener(new XSlidingPlayView.AbOnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Positions past the end of the stored list are ignored. After binding an empty ad
                // list, tapping the single placeholder page at position 0 opens nothing.
                if (advEntitiys != null && advEntitiys.size() > position) {
                    AdvEntity data = advEntitiys.get(position);
                    GoodInfoEntity entity = new GoodInfoEntity();
                    // Only the goods id is copied; every other field of the new entity keeps its
                    // default.
                    entity.setKey_id(data.getGoods_id());
                    EventBus.getDefault().postSticky(entity);
                    mContext.startActivity(new Intent(mContext, GoodsDetailsActivity.class));
                }
            }
        });
    }

    protected XSlidingPlayView mXSlidingPlayView;
    protected View rootView;


    List<AdvEntity> advEntitiys;

    @Override
    public void onBindViewHolder(HomeGoodsTopEntity data) {
        super.onBindViewHolder(data);
        // Clearing first stops pages from an earlier bind from piling up when the row is recycled.
        mXSlidingPlayView.removeAllViews();
        if (null != data.getAdvEntitiys()) {
            // advEntitiys is replaced only when the new list is non-null.
            advEntitiys = data.getAdvEntitiys();
            for (AdvEntity itme : data.getAdvEntitiys()) {
                addimage(itme.getAd_code());
            }
        }
        // Show a placeholder image when there are no ads
        if (null == data.getAdvEntitiys() || data.getAdvEntitiys().size() == 0) {
            addimage("");
        }
    }

    /**
     * Each call creates one carousel page and calls startPlay right after adding it, so with n ads
     * startPlay runs n times per bind.
     */
    private void addimage(String url) {
        SimpleDraweeView draweeView = new SimpleDraweeView(mContext);
        draweeView.setImageURI(XMeatUrl.getUrlAll(url));
        draweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        draweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mXSlidingPlayView.addView(draweeView);
        mXSlidingPlayView.startPlay();
    }
}
