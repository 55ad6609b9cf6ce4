/*
 * Static row that only inflates holder_nocollect; it looks up no views and binds no data.
 */
package com.mitario.abolhealth.holder.shop;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;

public class HolderNoCollect extends XViewHolder {

    public HolderNoCollect(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.holder_nocollect, adapter);
    }
}
