/*
 * Points-exchange product card showing the image, points cost, struck-through shop price,
 * exchanged count and remaining stock. Tapping the exchange button opens
 * CreditsExchangeInfoActivity with the item posted as a sticky event. Stock is derived at bind
 * time from two string fields. The button's look switches between bg_button and the background
 * saved when the views were looked up.
 */
package com.mitario.abolhealth.holder.shop;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvatra.framework.XMeatUrl;
import com.elvatra.framework.utils.XViewUtil;
import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.shop.CreditsExchangeInfoActivity;
import com.mitario.abolhealth.entity.shop.CreditsExchangeEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:积分兑换
 */
public class HolderCreditsExchange extends XViewHolder<CreditsExchangeEntity> implements View.OnClickListener {

    protected SimpleDraweeView mSimpleDraweeView;
    protected TextView tvJifen;
    protected TextView tvYishou;
    protected TextView tvDuihuan;
    protected TextView tvShengyu;
    protected TextView tvTitle;
    private CreditsExchangeEntity itemData;
    protected Button btnDh;

    public HolderCreditsExchange(ViewGroup view, RecyclerView.Adapter adapter) {
        super(view, R.layout.holder_credits_exchange, adapter);
        initView(itemView);
    }

    @Override
    public void onBindViewHolder(CreditsExchangeEntity data) {
        super.onBindViewHolder(data);
        // Positions 0 and 1 get a 105dp top inset. Every other row resets its padding to zero,
        // because recycled views keep their old padding.
        if (getAdapterPosition() < 2) {
            itemView.setPadding(0, XViewUtil.dip2px(mContext, 105.0f), 0, 0);
        } else {
            itemView.setPadding(0, 0, 0, 0);
        }
        this.itemData = data;
        mSimpleDraweeView.setImageURI(XMeatUrl.getUrlAll(data.getOriginal_img()));
        tvYishou.setText("¥" + data.getShop_price());
        tvJifen.setText(data.getExchange() + "积分");
        tvTitle.setText(data.getName());
        // send_num is shown exactly as given and is also subtracted in the stock calculation
        // below.
        tvDuihuan.setText(data.getSend_num());
        try {
            // Remaining stock is createnum minus send_num, so 50 and 48 give 2. At zero or less
            // the button gets bg_button, otherwise its own background again. Non-numeric input
            // skips both the stock text and the button styling.
            remaining = Integer.parseInt(data.getCreatenum()) - Integer.parseInt(data.getSend_num());
            if (remaining <= 0) {
                btnDh.setBackgroundResource(R.drawable.bg_button);
            } else {
                btnDh.setBackground(normalBackground);
            }
            tvShengyu.setText(remaining + "");
        } catch (Exception e) {

        }

    }

    @Override
    public void onClick(View v) {
        // The holder is btnDh's click listener, so button taps land here. The bound item is posted
        // sticky before the activity starts, so the activity can read it once it registers.
        EventBus.getDefault().postSticky(itemData);
        mContext.startActivity(new Intent(mContext, CreditsExchangeInfoActivity.class));
    }

    /**
     * Holds the last computed stock; if parsing fails, it keeps the value from the previous bind.
     */
    int remaining;
    /** The button's own background, put back when a recycled sold-out row shows goods in stock. */
    private Drawable normalBackground;

    private void initView(View itemView) {
        mSimpleDraweeView = itemView.findViewById(R.id.mSimpleDraweeView);
        tvJifen = itemView.findViewById(R.id.tv_jifen);
        tvYishou = itemView.findViewById(R.id.tv_yishou);
        tvDuihuan = itemView.findViewById(R.id.tv_duihuan);
        tvShengyu = itemView.findViewById(R.id.tv_shengyu);
        // setFlags replaces all of the paint's flags with strike-through alone.
        tvYishou.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvTitle = itemView.findViewById(R.id.tv_title);
        btnDh = itemView.findViewById(R.id.btn_dh);
        // This is read before any bind can swap in bg_button, so it holds the layout's original
        // drawable.
        normalBackground = btnDh.getBackground();
        btnDh.setOnClickListener(this);
        XViewUtil.setWToH(mSimpleDraweeView);
    }
}
