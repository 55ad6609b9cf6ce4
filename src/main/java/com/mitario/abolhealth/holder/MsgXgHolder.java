/*
 * Binds the same MsgEntity message row using the item_msg_xg layout, with a title, content,
 * formatted add time, an unread marker and an optional icon. A click behaves as in MsgHolder: it
 * sticky-posts the entity and opens NoticeActivity.
 */
package com.mitario.abolhealth.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.my.NoticeActivity;
import com.mitario.abolhealth.entity.MsgEntity;
import com.mitario.abolhealth.utils.ImageUtil;

import org.greenrobot.eventbus.EventBus;

public class MsgXgHolder extends XViewHolder<MsgEntity> {
    protected TextView tvUnread, content;
    private TextView title, time;
    private ImageView icon;

    public MsgXgHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_msg_xg, adapter);
        // The unread marker is the view with id xxx in item_msg_xg.
        tvUnread = itemView.findViewById(R.id.xxx);
        content = itemView.findViewById(R.id.content);
        title = itemView.findViewById(R.id.text_title);
        time = itemView.findViewById(R.id.text_time);
        icon = itemView.findViewById(R.id.img_icon);
    }

    @Override
    public void onBindViewHolder(MsgEntity entity) {
        super.onBindViewHolder(entity);
        title.setText(entity.getTitle());
        content.setText(entity.getContent());
        // The time is shown from the entity's add_time_format string exactly as stored.
        time.setText(entity.getAdd_time_format());
        // tvUnread is hidden only when is_read equals "2", as in MsgHolder.
        if (TextUtils.equals(entity.getIs_read(), "2")) {
            tvUnread.setVisibility(View.GONE);
        } else {
            tvUnread.setVisibility(View.VISIBLE);
        }

        // A null or empty image hides the icon. Setting visibility in both branches keeps a
        // recycled holder from showing the previous message's icon. Otherwise ImageUtil loads the
        // URI into the icon.
        if (TextUtils.isEmpty(entity.getImg())) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            ImageUtil.getInstance().loadUriImage(mContext, entity.getImg(), icon);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The sticky post must come before the activity starts, so NoticeActivity can still
        // receive the message after it registers.
        EventBus.getDefault().postSticky(itemData);
        mContext.startActivity(new Intent(mContext, NoticeActivity.class));
    }
}
