/*
 * Shows the empty search result row: it only inflates holder_search_nodata through the base holder
 * and binds no data.
 */
package com.mitario.abolhealth.holder.shop;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;

public class HolderSearchNoData extends XViewHolder {
	
	public HolderSearchNoData(ViewGroup parent, RecyclerView.Adapter adapter) {
		super(parent, R.layout.holder_search_nodata, adapter);
	}
	
}
