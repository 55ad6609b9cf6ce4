/*
 * Lets the user review one ordered item in a row with its picture, an edit box and a star bar.
 * Text edits are copied into the item's pingjia through afterTextChanged. Star changes go into its
 * sppf as a whole-number string. The list data thus holds the current review without reading the
 * views again.
 */
package com.mitario.abolhealth.holder.shop;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.elvatra.framework.XMeatUrl;
import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.OrderEntity;

import org.xutils.common.util.LogUtil;

/**
 * 评价Holder
 */
public class PiingjiaHolder extends XViewHolder<OrderEntity.OrderBean> implements TextWatcher {
    protected View rootView;
    protected EditText mEditText;
    protected SimpleDraweeView mSimpleDraweeView;
    protected RatingBar pf;

    public PiingjiaHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.holder_pingjia, adapter);
        initView(itemView);
    }

    @Override
    public void onBindViewHolder(OrderEntity.OrderBean entity) {
        super.onBindViewHolder(entity);
        mSimpleDraweeView.setImageURI(XMeatUrl.getUrlAll(entity.getOriginal_img()));
        // setText fires afterTextChanged, which writes the same text back into itemData's pingjia.
        mEditText.setText(entity.getPingjia());
        // The bar shows the bound item's own stars; the listener would store 0 for an unrated
        // item, so its empty score is put back.
        String sppf = entity.getSppf();
        // A stored score such as "4" shows four stars; empty or null shows none; a value that is
        // not a number makes parseFloat throw.
        pf.setRating(TextUtils.isEmpty(sppf) ? 0 : Float.parseFloat(sppf));
        entity.setSppf(sppf);
    }

    private void initView(View v) {
        mSimpleDraweeView = v.findViewById(R.id.mSimpleDraweeView);
        mEditText = v.findViewById(R.id.mEditText);
        mEditText.addTextChangedListener(this);
        //星级评
        pf = v.findViewById(R.id.pf);
        // The listener writes the star count into itemData; each bind sets the bar from the item.
        pf.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            //分数改变时候调用
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                // The cast drops any fraction, so a rating of 3.5 is stored as "3".
                int score = (int) rating; //获得点亮的星星数
                LogUtil.e("评分数  = " + score);
                itemData.setSppf(score + "");
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs on every edit, so pingjia holds the box's full current text.
        itemData.setPingjia(editable.toString());
    }
}
