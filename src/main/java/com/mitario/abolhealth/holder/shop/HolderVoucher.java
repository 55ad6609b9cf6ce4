/*
 * Binds a voucher row from a VoucherEntity. The row shows the goods picture, the goods name, and a
 * tag image chosen from the voucher's status, all set again on each bind.
 */
package com.mitario.abolhealth.holder.shop;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.framework.XMeatUrl;
import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.shop.VoucherEntity;

/**
 * 代金券Holder
 *
 */
public class HolderVoucher extends XViewHolder<VoucherEntity> {
	protected SimpleDraweeView mSimpleDraweeView;
	protected TextView tvTitle;
	protected ImageView ivTag;

	public HolderVoucher(ViewGroup parent, RecyclerView.Adapter adapter) {
		super(parent, R.layout.holder_voucher, adapter);
		// The views are looked up once here and reused on every later bind of this holder.
		initView(itemView);
	}
	
	@Override
	public void onBindViewHolder(VoucherEntity entity) {
		super.onBindViewHolder(entity);
		mSimpleDraweeView.setImageURI(XMeatUrl.getUrlAll(entity.getOriginal_img()));
		tvTitle.setText(entity.getGoods_name());
		// Only status "1" gets the c_d_a_kesahiyong tag; every other value, null or empty
		// included, gets c_d_a_yishiyong.
		if(TextUtils.equals(entity.getStatus(),"1")){
			ivTag.setImageResource(R.drawable.c_d_a_kesahiyong);
		}else{
			ivTag.setImageResource(R.drawable.c_d_a_yishiyong);
		}
	}
	
	private void initView(View v){
		mSimpleDraweeView = v.findViewById(R.id.mSimpleDraweeView);
		tvTitle = v.findViewById(R.id.tv_title);
		ivTag = v.findViewById(R.id.iv_tag);
	}
}
