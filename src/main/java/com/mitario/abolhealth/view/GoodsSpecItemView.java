/*
 * Builds its views in code: a name label above a WrapRadioButton of value chips, filled by
 * setGoodsSpec. Chip changes come back through this view's onCheckedChanged. It writes the chip's
 * tag to the bound spec entity before forwarding to the outer listener, so setGoodsSpec must be
 * called before any chip is checked.
 */
package com.mitario.abolhealth.view;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.shop.GoodsSpecEntity;

/**
 * One spec group of a goods item: its name and one chip per value. Checking a chip stores the
 * value's id as the group's selectId, then tells the listener.
 */
public class GoodsSpecItemView extends LinearLayout implements WrapRadioButton.OnCheckedChanged {

    private final TextView name;
    private final WrapRadioButton items;
    private GoodsSpecEntity goodsSpec;
    private WrapRadioButton.OnCheckedChanged onCheckedChanged;

    public GoodsSpecItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // 10 dp converted to pixels, e.g. 30 px at density 3; it is reused for the gap below the
        // name.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, 0);
        name = new TextView(context);
        name.setTextColor(getResources().getColor(R.color.colorCommonText));
        name.setPadding(0, 0, 0, pad);
        addView(name);
        items = new WrapRadioButton(context);
        items.setRadioButton(R.layout.item_searchkey);
        items.setOnCheckedChanged(this);
        addView(items);
    }

    public void setOnCheckedChanged(WrapRadioButton.OnCheckedChanged onCheckedChanged) {
        this.onCheckedChanged = onCheckedChanged;
    }

    public void setGoodsSpec(GoodsSpecEntity goodsSpec) {
        this.goodsSpec = goodsSpec;
        name.setText(goodsSpec.getName());
        // Old chips are removed so that rebinding a reused view does not add duplicates.
        items.removeAllViews();
        // A spec without values keeps its name but shows no chips.
        if (goodsSpec.getItems() == null) return;
        for (GoodsSpecEntity.ItemBean item : goodsSpec.getItems()) items.add(item.getItem(), item.getKey_id());
    }

    @Override
    public void onCheckedChanged(CompoundButton view) {
        // The tag is cast to Integer, so each chip's tag must hold an Integer id.
        goodsSpec.setSelectId((Integer) view.getTag());
        if (onCheckedChanged != null) onCheckedChanged.onCheckedChanged(view);
    }
}
