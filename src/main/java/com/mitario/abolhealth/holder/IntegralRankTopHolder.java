/*
 * Binds the current user's own ranking card from IntegralRankEntity.UserBean: the avatar URL comes
 * from ConstHost.getImgUrl, the nickname is shown unmasked, and the rank and points are wrapped in
 * fixed label text.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.ConstHost;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.IntegralRankEntity;

public class IntegralRankTopHolder extends XViewHolder<IntegralRankEntity.UserBean> {
    protected SimpleDraweeView ivHead;
    protected TextView tvName,tvJifen,tvRank;
    public IntegralRankTopHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_user_rank, adapter);
        ivHead= itemView.findViewById(R.id.iv_head);
        tvName= itemView.findViewById(R.id.tv_name);
        tvJifen= itemView.findViewById(R.id.tv_jifen);
        tvRank= itemView.findViewById(R.id.tv_rank);
    }
    @Override
    public void onBindViewHolder(IntegralRankEntity.UserBean entity) {
        super.onBindViewHolder(entity);
        ivHead.setImageURI(ConstHost.getImgUrl(entity.getHead_pic()));
        tvName.setText(entity.getNickname());
        // The rank comes from the entity, not from the adapter position as in IntegralRankHolder.
        // For example, a ranking of 5 gives "排名：第5名".
        tvRank.setText("排名：第"+entity.getRanking()+"名");
        tvJifen.setText("当前积分："+entity.getPay_points());
    }
}
