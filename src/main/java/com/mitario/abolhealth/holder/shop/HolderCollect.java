/*
 * Favourites row for use inside CollectActivity. It shows a saved product's image, name and
 * current price, plus the price change since it was saved. The activity's isEdit flag decides
 * whether the checkbox is shown and what a tap does. In edit mode a tap toggles the checkbox,
 * whose listener writes the state back into the entity; otherwise it opens the product detail
 * screen.
 */
package com.mitario.abolhealth.holder.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.XMeatUrl;
import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.shop.CollectActivity;
import com.mitario.abolhealth.activity.shop.GoodsDetailsActivity;
import com.mitario.abolhealth.entity.shop.CollectEntity;
import com.mitario.abolhealth.entity.shop.GoodInfoEntity;
import com.mitario.abolhealth.view.SmoothCheckBox;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:收藏
 */
public class HolderCollect extends XViewHolder<CollectEntity.ContentBean> implements SmoothCheckBox.OnCheckedChangeListener {

    protected View rootView;
    protected SimpleDraweeView mSimpleDraweeView;
    protected TextView tvTitle;
    protected TextView tvJgbj;
    protected TextView tvScjg;
    protected SmoothCheckBox mCheckBox;
    private CollectEntity.ContentBean itemData;
    CollectActivity collectActivity;

    public HolderCollect(ViewGroup view, RecyclerView.Adapter adapter) {
        super(view, R.layout.holder_collect, adapter);
        initView(itemView);
        // The cast ties the holder to CollectActivity, whose isEdit flag is read on every bind and
        // click.
        collectActivity = (CollectActivity) mContext;
    }

    @Override
    public void onBindViewHolder(CollectEntity.ContentBean data) {
        super.onBindViewHolder(data);
        this.itemData = data;
        mSimpleDraweeView.setImageURI(XMeatUrl.getUrlAll(data.getOriginal_img()));
        tvTitle.setText(data.getGoods_name());
        // A non-negative difference is shown as a drop, so 5 reads as 5 yuan lower and 0 as 0 yuan
        // lower. A negative one is negated and shown as a rise, so -3 reads as 3 yuan higher.
        if (data.getDifference() >= 0) {
            tvJgbj.setText("比收藏时降价" + data.getDifference() + "元");
        } else {
            int bj = -data.getDifference();
            tvJgbj.setText("比收藏时涨价" + bj + "元");
        }
        tvScjg.setText("¥" + data.getShop_price());
        // The checked state comes from the entity rather than the view, so recycled rows show the
        // right selection.
        mCheckBox.setCheckedNo(data.isChecked());
        if (collectActivity.isEdit) {
            mCheckBox.setVisibility(View.VISIBLE);
        } else {
            mCheckBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (collectActivity.isEdit) {
            mCheckBox.setChecked(!mCheckBox.isChecked(), true);
        } else {
            GoodInfoEntity entity = new GoodInfoEntity();
            // Only key_id is filled, taken from gid. The detail screen receives this bare entity
            // as a sticky event posted before it starts.
            entity.setKey_id(itemData.getGid());
            EventBus.getDefault().postSticky(entity);
            mContext.startActivity(new Intent(mContext, GoodsDetailsActivity.class));
        }
    }

    private void initView(View itemView) {
        mSimpleDraweeView = itemView.findViewById(R.id.mSimpleDraweeView);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvJgbj = itemView.findViewById(R.id.tv_jgbj);
        tvScjg = itemView.findViewById(R.id.tv_scjg);
        mCheckBox = itemView.findViewById(R.id.mCheckBox);
        mCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        // Keeps the entity in step with the checkbox, so the state survives rebinding.
        itemData.setChecked(isChecked);
    }
}
