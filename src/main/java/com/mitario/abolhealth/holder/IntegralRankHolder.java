/*
 * Binds one row of a points ranking list: the avatar is loaded from the URL that
 * ConstHost.getImgUrl builds from head_pic, the nickname is shown as is or masked, and the pay
 * points are shown. The rank number and the visibility of ivHg both come from the adapter position
 * rather than from the entity.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.ConstHost;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.IntegralRankEntity;
import com.mitario.abolhealth.utils.CommconUtils;

public class IntegralRankHolder extends XViewHolder<IntegralRankEntity.ListBean.DataBean> {
    protected TextView tvRank,tvName,tvJifen;
    protected ImageView ivHg;
    protected SimpleDraweeView ivHead;
    public IntegralRankHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_rank, adapter);
        tvRank= itemView.findViewById(R.id.tv_rank);
        ivHg= itemView.findViewById(R.id.iv_hg);
        ivHead= itemView.findViewById(R.id.iv_head);
        tvName= itemView.findViewById(R.id.tv_name);
        tvJifen= itemView.findViewById(R.id.tv_jifen);
    }
    @Override
    public void onBindViewHolder(IntegralRankEntity.ListBean.DataBean entity) {
        super.onBindViewHolder(entity);
        ivHead.setImageURI(ConstHost.getImgUrl(entity.getHead_pic()));
        // Nicknames that CommconUtils.isNumber accepts are passed through getHideNumber before
        // display; any other nickname is shown unchanged.
        if (CommconUtils.isNumber(entity.getNickname())){
            tvName.setText(CommconUtils.getHideNumber(entity.getNickname()));
        }else {
            tvName.setText(entity.getNickname());
        }

        tvJifen.setText(entity.getPay_points());
        // The displayed rank equals the adapter position, so the row at position 1 shows "1" and
        // is the only row with ivHg visible. Both branches set visibility because a recycled
        // holder may still carry the previous row's state.
        if (getAdapterPosition()==1){
            ivHg.setVisibility(View.VISIBLE);
        }else {
            ivHg.setVisibility(View.GONE);
        }
        // Concatenating with "" turns the int into a String, so setText(CharSequence) is called
        // and not the setText(int) overload, which would treat the number as a resource id.
        tvRank.setText(""+getAdapterPosition());
    }
}
