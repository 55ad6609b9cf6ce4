/*
 * Binds a message row: image, title, content and an unread marker driven by is_read. A tap posts
 * the bound MsgEntity as a sticky EventBus event and then opens NoticeActivity, which can read the
 * message from that event after it starts.
 */
package com.mitario.abolhealth.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.my.NoticeActivity;
import com.mitario.abolhealth.entity.MsgEntity;

import org.greenrobot.eventbus.EventBus;

public class MsgHolder extends XViewHolder<MsgEntity> {
    protected SimpleDraweeView ivHead;
    protected TextView tvRed,tvTitle,tvInfo;
    public MsgHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_msg, adapter);
        ivHead= itemView.findViewById(R.id.iv_head);
        tvRed= itemView.findViewById(R.id.tv_red);
        tvTitle= itemView.findViewById(R.id.tv_title);
        tvInfo= itemView.findViewById(R.id.tv_info);
    }

    @Override
    public void onBindViewHolder(MsgEntity entity) {
        super.onBindViewHolder(entity);
        // getImg is passed straight to setImageURI without ConstHost.getImgUrl, unlike the ranking
        // holders, so the stored value is used as given.
        ivHead.setImageURI(entity.getImg());
        tvTitle.setText(entity.getTitle());
        tvInfo.setText(entity.getContent());
        // tvRed is hidden only when is_read equals "2" (read). Any other value, including null, shows it.
        if (TextUtils.equals(entity.getIs_read(),"2")){
            tvRed.setVisibility(View.GONE);
        }else {
            tvRed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The post is sticky and comes before startActivity. EventBus keeps the last sticky event
        // for its type, so NoticeActivity still receives it after it registers. A plain post would
        // reach only the subscribers already registered.
        EventBus.getDefault().postSticky(itemData);
        mContext.startActivity(new Intent(mContext, NoticeActivity.class));
    }
}
