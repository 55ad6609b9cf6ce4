/*
 * Empty shopping-cart row. Its single text view, qgg, posts an EventEntity with code QGG and an
 * empty payload on EventBus, and any reaction is left to subscribers. The holder binds no data.
 */
package com.mitario.abolhealth.holder.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.EventEntity;

import org.greenrobot.eventbus.EventBus;

public class HolderNoDataShoppingCart extends XViewHolder {
    public HolderNoDataShoppingCart(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.holder_shopping_cart_nodata, adapter);
        initView(itemView);
    }

    protected View rootView;
    protected TextView qgg;

    private void initView(View view) {
        qgg = view.findViewById(R.id.qgg);
        qgg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 去购物
                 */
                EventEntity entity = new EventEntity(EventEntity.QGG, "");
                // This is a plain post, not a sticky one, so only subscribers registered at this
                // moment receive it.
                EventBus.getDefault().post(entity);
            }
        });

    }
}
