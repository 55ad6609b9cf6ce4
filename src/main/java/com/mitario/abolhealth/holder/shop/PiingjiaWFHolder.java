/*
 * Shows two star bars that do not touch any bound data. Each change is posted on EventBus as an
 * EventEntity carrying the star count as a string: WL_FW for wlfw and FW_TD for pftd.
 */
package com.mitario.abolhealth.holder.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.EventEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 评价Holder
 *
 */
public class PiingjiaWFHolder extends XViewHolder<String>{
	protected RatingBar wlfw;
	protected RatingBar pftd;

	public PiingjiaWFHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
		super(parent, R.layout.holder_pingjia_wf, adapter);
		initView(itemView);
	}
	
	/**
	 * Binding only passes the string to the base class; the bars keep whatever stars they already
	 * had.
	 */
	@Override
	public void onBindViewHolder(String data) {
		super.onBindViewHolder(data);
	}
	
	private void initView(View v){
		wlfw = v.findViewById(R.id.wlfw);
		pftd = v.findViewById(R.id.pftd);
		wlfw.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			//分数改变时候调用
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
										boolean b) {
				// Fractions are dropped before posting, so 2.5 stars is sent as "2".
				int score = (int) rating;  //获得点亮的星星数
				EventEntity eventEntity = new EventEntity(EventEntity.WL_FW, score + "");
				//发送携带的数据
				EventBus.getDefault().post(eventEntity);

			}
		});
		pftd.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			//分数改变时候调用
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
										boolean b) {
				int score = (int) rating;  //获得点亮的星星数
				// Same conversion as above, sent under FW_TD so receivers can tell the two bars
				// apart.
				EventEntity eventEntity = new EventEntity(EventEntity.FW_TD, score + "");
				//发送携带的数据
				EventBus.getDefault().post(eventEntity);

			}
		});
	}
}
