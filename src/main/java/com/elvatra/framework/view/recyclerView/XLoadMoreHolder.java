/*
 * Footer row shown while more items load, with a SpinKit spinner tinted in the theme's
 * colorPrimary. On each bind it picks its look by position. At adapter position 0, with no rows
 * before it, it shows chasing dots and fills the parent's height. At any other position it shows
 * three bouncing dots at wrap-content height.
 */
package com.elvatra.framework.view.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvatra.framework.R;
import com.elvatra.framework.utils.XResUtil;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;

public class XLoadMoreHolder extends XViewHolder {
    private LinearLayout loadMore;
    private SpinKitView spin_kit;
    public XLoadMoreHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.loadmore, parent, false),adapter);
        loadMore = itemView.findViewById(R.id.loadMore);
        spin_kit = itemView.findViewById(R.id.spin_kit);
    }

    @Override
    public void onBindViewHolder(Object item) {
        super.onBindViewHolder(item);
        // The params object is edited in place and no setLayoutParams call follows, so the new
        // height is applied by the layout that runs after binding.
        ViewGroup.LayoutParams lp = loadMore.getLayoutParams();
        if(getAdapterPosition() == 0){
            // A new sprite is created on every bind rather than kept and reused.
            Sprite chasingDots = SpriteFactory.create(Style.CHASING_DOTS);
            chasingDots.setColor(XResUtil.getAttrColor(mContext, R.attr.colorPrimary));
            spin_kit.setIndeterminateDrawable(chasingDots);
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }else {
            Sprite bounce = SpriteFactory.create(Style.THREE_BOUNCE);
            bounce.setColor(XResUtil.getAttrColor(mContext, R.attr.colorPrimary));
            spin_kit.setIndeterminateDrawable(bounce);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }
}
