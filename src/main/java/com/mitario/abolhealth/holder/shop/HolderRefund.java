/*
 * Binds one refund row from an ARefundAfterEntity and routes its clicks. onBindViewHolder fills in
 * the picture, name, spec, order number and the goods price (shown twice). It then picks the state
 * colour and tvGo visibility from return_status, and sets the label text from return_status_msg.
 * onClick opens MainActivity for tv_go, ignores tv_refund and tv_contact, and opens
 * OrderDetailsActivity for any other view it receives.
 */
package com.mitario.abolhealth.holder.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.XMeatUrl;
import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.activity.shop.OrderDetailsActivity;
import com.mitario.abolhealth.entity.shop.ARefundAfterEntity;

/**
 * 退款Holder
 *
 */
public class HolderRefund extends XViewHolder<ARefundAfterEntity> {

	protected View rootView;
	protected TextView tvDd;
	protected TextView tvState;
	protected SimpleDraweeView ivGoodsPic;
	protected TextView tvGoodsName;
	protected TextView tvSpace;
	protected TextView tvPayMoney;
	protected TextView tvExitMoney;
	protected TextView tvContact;
	protected TextView tvGo;
	protected TextView tvRefund;

	public HolderRefund(ViewGroup parent, RecyclerView.Adapter adapter) {
		super(parent, R.layout.holder_refund, adapter);
		// initView runs in the constructor because onBindViewHolder and onClick both read the
		// views it looks up.
		initView(itemView);
	}
	
	@Override
	public void onBindViewHolder(ARefundAfterEntity entity) {
		super.onBindViewHolder(entity);
		// The image address is the host URL with the entity's image path appended as plain text.
		ivGoodsPic.setImageURI(XMeatUrl.getHostUrl()+entity.getOriginal_img());
		tvGoodsName.setText(entity.getGoods_name());
		tvSpace.setText(entity.getSpec_key_name());//商品规格
		tvPayMoney.setText("交易金额:¥"+entity.getGoods_price());
		tvExitMoney.setText("¥"+entity.getGoods_price());
		tvDd.setText(entity.getOrder_sn());//订单号
		// Only status "3" takes the gray colour and shows tvGo; any other value, null included,
		// takes the money colour and hides tvGo.
		if(TextUtils.equals("3",entity.getReturn_status())){
			tvState.setText("已关闭");
			tvState.setTextColor(mContext.getResources().getColor(R.color.colorCommonText));
			tvGo.setVisibility(View.VISIBLE);
			tvContact.setVisibility(View.GONE);
		}else{
			tvState.setText("退货中");
			tvState.setTextColor(mContext.getResources().getColor(R.color.color_money));
			tvGo.setVisibility(View.GONE);
		}
		// The label ends with the server message for every status, so the branch above only
		// decides its colour and tvGo.
		tvState.setText(entity.getReturn_status_msg());
		tvRefund.setVisibility(View.GONE);
		tvContact.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.tv_go){
			mContext.startActivity(new Intent(mContext,MainActivity.class));
		} else if(v.getId() == R.id.tv_refund || v.getId() == R.id.tv_contact){
			
		}  else {
			// key_id is turned into a string by concatenation and sent together with the fixed
			// type "8".
			Intent toOrderDetails = new Intent(mContext, OrderDetailsActivity.class)
										.putExtra("key_id", itemData.getKey_id() + "")
										.putExtra("type", "8");
			mContext.startActivity(toOrderDetails);
		}	

	}
	
	private void initView(View v){
		tvDd = v.findViewById(R.id.tv_dd);
		tvState = v.findViewById(R.id.tv_state);
		ivGoodsPic = v.findViewById(R.id.iv_goods_pic);
		tvGoodsName = v.findViewById(R.id.tv_goods_name);
		tvSpace = v.findViewById(R.id.tv_space);
		tvPayMoney = v.findViewById(R.id.tv_pay_money);
		tvExitMoney = v.findViewById(R.id.tv_exit_money);
		tvContact = v.findViewById(R.id.tv_contact);
		tvGo = v.findViewById(R.id.tv_go);
		tvRefund = v.findViewById(R.id.tv_refund);
		tvGo.setOnClickListener(this);
		tvRefund.setOnClickListener(this);
		tvContact.setOnClickListener(this);
	}
}
