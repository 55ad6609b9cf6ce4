/*
 * Binds one goods review into a list row: the reviewer's avatar path goes through
 * XMeatUrl.getUrlAll into the drawee view, the review text fills one text view, and the add time
 * plus key name fill another. The nickname is masked before it is shown. The four views are looked
 * up once in the constructor, so onBindViewHolder can run again for each recycled row.
 */
package com.mitario.abolhealth.holder.shop;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.XMeatUrl;
import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.shop.GoodsCommentEntity;

public class HolderGoodsComment extends XViewHolder<GoodsCommentEntity> {


    private GoodsCommentEntity itemData;

    public HolderGoodsComment(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.holder_goods_comment, adapter);
        initView(itemView);
    }

    private void initView(View view) {
        mSimpleDraweeView = view.findViewById(R.id.mSimpleDraweeView);
        tvName = view.findViewById(R.id.tv_name);
        tvContent = view.findViewById(R.id.tv_content);
        tvSpec = view.findViewById(R.id.tv_spec);
    }

    protected SimpleDraweeView mSimpleDraweeView;

    protected TextView tvName;
    protected TextView tvContent;
    protected TextView tvSpec;

    @Override
    public void onBindViewHolder(GoodsCommentEntity data) {
        super.onBindViewHolder(data);
        itemData = data;
        mSimpleDraweeView.setImageURI(XMeatUrl.getUrlAll(itemData.getHead_pic()));
        tvContent.setText(data.getContent());
        tvSpec.setText(data.getAdd_time_format() + "  " + itemData.getKey_name());
        String name = data.getNickname();
        // A null or empty nickname becomes "". It then takes the short-name branch below and shows
        // just "**".
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        // Mask the nickname: keep only the first character
        if (!name.contains("**")) {
            if (name.length() <= 1) {
                name += "**";
            } else {
                name = name.substring(0, 1);
                name += "**";
            }
        }
        tvName.setText(name);
    }
}
