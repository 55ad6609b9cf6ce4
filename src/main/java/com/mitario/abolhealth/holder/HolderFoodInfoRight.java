/*
 * Shows one food row with a picture, a name and a range text rendered from HTML, and on tap
 * fetches that food's details and opens them in a dialog. The constructor looks up the three views
 * once, and onBindViewHolder fills them from the bound FoodListEntity. onClick sends the bound
 * entity's key_id to AssessFactory.foodMapInfo, and the callback hands the entity it receives to
 * DialogUtils.showFoodsInfoDialog.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.ConstHost;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.FoodListEntity;
import com.mitario.abolhealth.factory.AssessFactory;
import com.mitario.abolhealth.utils.DialogUtils;

public class HolderFoodInfoRight extends XViewHolder<FoodListEntity> {

    protected TextView tvTitle;
    protected TextView tvNum;
    protected SimpleDraweeView ivPic;

    public HolderFoodInfoRight(ViewGroup container, RecyclerView.Adapter adapter) {
        super(container, R.layout.item_food_info, adapter);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvNum = itemView.findViewById(R.id.tv_num);
        ivPic = itemView.findViewById(R.id.iv_pic);
    }

    @Override
    public void onBindViewHolder(FoodListEntity itemData) {
        super.onBindViewHolder(itemData);
        // The stored image value goes through ConstHost.getImgUrl before the SimpleDraweeView
        // loads it.
        ivPic.setImageURI(ConstHost.getImgUrl(itemData.getImg()));
        tvTitle.setText(itemData.getName());
        // The range text is parsed as HTML, so any markup in it is rendered. An empty value clears
        // the text, so a recycled row shows no other food's range.
        if(!TextUtils.isEmpty(itemData.getRang())) {
            tvNum.setText(Html.fromHtml(itemData.getRang()));
        } else {
            tvNum.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The dialog shows the entity returned by the request, not the row's own entity. Only
        // onSuccess opens it; onFinished does nothing here.
        AssessFactory.foodMapInfo(mContext, itemData.getKey_id(), new XCallback.XCallbackEntity<FoodListEntity>() {
            @Override
            public TypeReference getTypeReference() {
                return null;
            }

            @Override
            public void onSuccess(int statusCode, String msg, FoodListEntity data) {
                DialogUtils.showFoodsInfoDialog(mContext, data);
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
