/*
 * Row shown when a list has no data. Its layout is looked up at run time by the name
 * nodata_tips_view in the app's package, so the app module must supply that layout.
 */
package com.elvatra.framework.view.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class XNoDataTipsHolder extends XViewHolder {

    public XNoDataTipsHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(parent.getContext().getResources().getIdentifier("nodata_tips_view", "layout", parent.getContext().getPackageName())
                , parent, false),adapter);
    }
}
