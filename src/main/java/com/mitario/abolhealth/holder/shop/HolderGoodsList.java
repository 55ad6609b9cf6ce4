/*
 * Shows one product in a goods grid and opens its detail page when tapped. onBindViewHolder builds
 * the title in a SpannableStringBuilder: at most one tag chip drawn by TagImageSpan ("上新" when
 * is_new is "1", otherwise "热卖" when is_hot is "1"), then a space and the goods name. Price and
 * sold count fill the other text views. onClick posts the bound entity as a sticky EventBus event
 * and then starts GoodsDetailsActivity with an empty Intent, so the entity is handed over through
 * EventBus rather than through extras.
 */
package com.mitario.abolhealth.holder.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.XMeatUrl;
import com.elvatra.framework.utils.XViewUtil;
import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.shop.GoodsDetailsActivity;
import com.mitario.abolhealth.commcon.TagImageSpan;
import com.mitario.abolhealth.entity.shop.GoodInfoEntity;

import org.greenrobot.eventbus.EventBus;

public class HolderGoodsList extends XViewHolder<GoodInfoEntity> {

    private GoodInfoEntity data;
    private GoodInfoEntity itemData;


    public HolderGoodsList(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.holder_order_list, adapter);
        initView(itemView);
    }

    private void initView(View view) {
        tvTitle = itemView.findViewById(R.id.tv_title);
        mSimpleDraweeView = itemView.findViewById(R.id.mSimpleDraweeView);
        // Applied only here at creation; binds never change the image sizing.
        XViewUtil.setWToH(mSimpleDraweeView);

        tvJiage = itemView.findViewById(R.id.tv_jiage);
        tvBaoyou = itemView.findViewById(R.id.tv_baoyou);
        tvYishou = itemView.findViewById(R.id.tv_yishou);
    }

    protected SimpleDraweeView mSimpleDraweeView;
    protected TextView tvJiage;
    protected TextView tvTitle;
    protected TextView tvBaoyou;
    protected TextView tvYishou;

    @Override
    public void onBindViewHolder(GoodInfoEntity data) {
        super.onBindViewHolder(data);
        this.data = data;
        itemData = data;
        mSimpleDraweeView.setImageURI(XMeatUrl.getUrlAll(data.getOriginal_img()));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // is_new wins: if both flags are "1", only the new tag appears. TextUtils.equals accepts
        // null, so missing flags give no tag at all.
        if (TextUtils.equals("1", data.getIs_new())) {
            SpannableString spannableString = new SpannableString("上新");
            // The chip text size is 10sp, converted to pixels for the current display.
            TagImageSpan span = new TagImageSpan(XViewUtil.sp2px(mContext, 10));
            spannableString.setSpan(span, 0, spannableString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
        } else if (TextUtils.equals("1", data.getIs_hot())) {
            SpannableString spannableString = new SpannableString("热卖");
            TagImageSpan span = new TagImageSpan(XViewUtil.sp2px(mContext, 10));
            spannableString.setSpan(span, 0, spannableString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
        }
        // The space separates the chip from the name. It is added even without a tag, so an
        // untagged title starts with a space.
        builder.append(" " + data.getGoods_name());
        tvTitle.setText(builder);
        tvJiage.setText(data.getShop_price());
        // This label is hidden on every bind, whatever the data holds.
        tvBaoyou.setVisibility(View.GONE);
        // The sold count is followed by "件已售" (items sold).
        tvYishou.setText(data.getSales_sum() + "件已售");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // A sticky event stays held by EventBus after posting, so a subscriber that registers
        // after startActivity still receives this entity.
        EventBus.getDefault().postSticky(itemData);
        mContext.startActivity(new Intent(mContext, GoodsDetailsActivity.class));
    }

}
