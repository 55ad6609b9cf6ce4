/*
 * Shows a fixed header row: it only inflates holder_cnxh through the base holder and binds no
 * data.
 */
package com.mitario.abolhealth.holder.shop;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;

/**
 * 猜你喜欢Holder
 */
public class HolderTextCNXH extends XViewHolder {

	public HolderTextCNXH(ViewGroup parent, RecyclerView.Adapter adapter) {
		super(parent, R.layout.holder_cnxh, adapter);
	}
	
}
