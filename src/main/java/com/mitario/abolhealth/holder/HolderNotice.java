/*
 * Shows one message with a title, a time, the content and an optional image, and turns a tap into
 * a goods-detail screen when the message carries a goods id. The constructor finds the views
 * through initView, and binding fills them and makes the image clickable. onClick reads goods_id
 * from the bound MsgEntity, posts a sticky GoodInfoEntity on the default EventBus, and then starts
 * GoodsDetailsActivity.
 */
package com.mitario.abolhealth.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.shop.GoodsDetailsActivity;
import com.mitario.abolhealth.entity.MsgEntity;
import com.mitario.abolhealth.entity.shop.GoodInfoEntity;
import com.mitario.abolhealth.utils.ImageUtil;

import org.greenrobot.eventbus.EventBus;

public class HolderNotice extends XViewHolder<MsgEntity> {

    protected TextView tvContent;
    protected TextView textTime;
    protected TextView textTitle;
    protected ImageView imgIcon;
    protected View rootView;

    public HolderNotice(ViewGroup container, RecyclerView.Adapter adapter) {
        super(container, R.layout.holder_notice, adapter);
        tvContent = itemView.findViewById(R.id.tv_content);
        // initView has to run here, before any bind, because onBindViewHolder writes to textTime,
        // textTitle and imgIcon without null checks.
        initView(itemView);
    }

    @Override
    public void onBindViewHolder(MsgEntity itemData) {
        super.onBindViewHolder(itemData);
        // onClick reads itemData, so this field must hold the entity from the latest bind.
        this.itemData = itemData;
        tvContent.setText(itemData.getContent());
        textTime.setText(itemData.getAdd_time_format());
        textTitle.setText(itemData.getTitle());
        // No image load starts when the message has no image url; the row's earlier image is cleared.
        if(!TextUtils.isEmpty(itemData.getImg())) {
            ImageUtil.getInstance().loadIntoUseFitWidth(mContext,itemData.getImg(),imgIcon);
        } else {
            imgIcon.setImageDrawable(null);
        }
        // A tap on the image runs this holder's onClick below.
        imgIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(!TextUtils.isEmpty(itemData.getGoods_id())){
            GoodInfoEntity goodInfoEntity = new GoodInfoEntity();
            goodInfoEntity.setKey_id("" + itemData.getGoods_id());
            // EventBus keeps a sticky event after posting it, so GoodsDetailsActivity can still
            // receive the entity if it subscribes only after it starts. That is why the post comes
            // before startActivity. Concatenating with "" turns the id into a String.
            EventBus.getDefault().postSticky(goodInfoEntity);
            mContext.startActivity(new Intent(mContext, GoodsDetailsActivity.class));
        }else{
            // Without a goods id, only a toast appears and no screen opens.
            XToastUtil.showToast(mContext,"无关联商品");
        }
    }

    private void  initView(View itemView){
        textTitle = itemView.findViewById(R.id.text_title);
        textTime = itemView.findViewById(R.id.text_time);
        tvContent = itemView.findViewById(R.id.tv_content);
        imgIcon = itemView.findViewById(R.id.img_icon);
    }
}
