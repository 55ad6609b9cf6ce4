/*
 * Base holder for XRecyclerViewAdapter rows. Two constructors inflate a layout or wrap a view,
 * keep the adapter and context, and make the holder the item view's click listener; onClick is
 * empty, so subclasses override it. The adapter calls setPosition and then onBindViewHolder on
 * each bind, and subclasses override onBindViewHolder to fill their views. remove deletes this
 * row's item from the adapter's data list.
 */
package com.elvatra.framework.view.recyclerView;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class XViewHolder <T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected T itemData;
    protected Context mContext;
    protected int position;
    protected RecyclerView.Adapter adapter ;

    public XViewHolder(ViewGroup parent, @LayoutRes int layoutRes, RecyclerView.Adapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        this.adapter = adapter;
        mContext = parent.getContext();
        itemView.setOnClickListener(this);
    }

    public XViewHolder(View view, RecyclerView.Adapter adapter) {
        super(view);
        this.adapter = adapter;
        mContext = view.getContext();
        itemView.setOnClickListener(this);
    }

    public XViewHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent);
    }

    @Override
    public void onClick(View v) {

    }

    public void onBindViewHolder(T itemData) {
        this.itemData = itemData;
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    //删除
    protected void remove() {

        // The data index is the adapter position less the header rows.
        ((XRecyclerViewAdapter) adapter).getData().remove(getAdapterPosition() - ((XRecyclerViewAdapter) adapter).getHeader().size());
        // getAdapterPosition is read again before the adapter is notified, so it still gives the
        // removed row's position. This path casts the adapter to XRecyclerViewAdapter and only
        // fits data rows.
        adapter.notifyItemRemoved(getAdapterPosition());
    }

    public void setPosition(int position) {
        // Position at the last bind. It is not updated when rows move without a rebind.
        this.position = position;
    }
}
