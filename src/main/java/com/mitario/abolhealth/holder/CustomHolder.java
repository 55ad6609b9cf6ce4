/*
 * Shows one customization entry as an avatar and nickname, and routes taps on two areas to
 * different screens by view id: the avatar opens the user's profile and the info block opens a
 * chat titled with the nickname. Both pass the entry's key_id as the user id.
 */
package com.mitario.abolhealth.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.ConstHost;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.home.ChatActivity;
import com.mitario.abolhealth.activity.user.UserInfoActivity;
import com.mitario.abolhealth.entity.CustomListEntity;

/**
 * Describe:我的定制
 */
public class CustomHolder extends XViewHolder<CustomListEntity> {
    protected View rootView;
    protected SimpleDraweeView imgHeader;
    protected TextView tvName;
    protected LinearLayout linInfo;

    public CustomHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_custom, adapter);
        initView(itemView);
    }

    @Override
    public void onBindViewHolder(CustomListEntity itemData) {
        super.onBindViewHolder(itemData);
        // The stored head_pic is turned into a full image address by ConstHost.getImgUrl before it
        // is loaded.
        imgHeader.setImageURI(ConstHost.getImgUrl(itemData.getHead_pic()));
        tvName.setText(itemData.getNickname());
    }

    private void initView(View rootView) {
        imgHeader = rootView.findViewById(R.id.img_header);
        tvName = rootView.findViewById(R.id.tv_name);
        linInfo = rootView.findViewById(R.id.lin_info);
        // Only these two views get this listener, so the switch below handles exactly their ids;
        // any other id does nothing.
        imgHeader.setOnClickListener(this);
        linInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_header:
                // Passed as "uid" here but as "userId" to the chat screen; each screen reads its
                // own key.
                mContext.startActivity(new Intent(mContext, UserInfoActivity.class).putExtra("uid", itemData.getKey_id()));
                break;
            case R.id.lin_info:
                mContext.startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", itemData.getKey_id()).putExtra("title", itemData.getNickname()));
                break;
        }
    }
}
