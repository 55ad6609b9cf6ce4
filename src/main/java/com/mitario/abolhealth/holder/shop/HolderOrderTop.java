/*
 * Header with two tab labels, dier and disan, showing the second and third leader counts from
 * getNum(). Binding highlights dier when the entity's type is "1" and disan for any other type. A
 * tap recolors the tabs immediately and posts a MyMoneyTopEntity with type "1" or "2" on EventBus.
 * The highlight therefore changes at once, and the next bind sets it again from the data.
 */
package com.mitario.abolhealth.holder.shop;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.entity.shop.FxEntity;

import org.greenrobot.eventbus.EventBus;

public class HolderOrderTop extends XViewHolder<FxEntity> {

    private TextView dier;
    private TextView disan;
    private TextView msg;
    public HolderOrderTop(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.holder_ordertop, adapter);
        dier = itemView.findViewById(R.id.dier);
        disan = itemView.findViewById(R.id.disan);
        msg = itemView.findViewById(R.id.msg);
        dier.setOnClickListener(this);
        disan.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each branch applies the same color pair that onBindViewHolder uses: dier for type "1",
        // and disan for any other type.
        switch (view.getId()){
            case R.id.dier:
                dier.setTextColor(mContext.getResources().getColor(R.color.color_money));
                disan.setTextColor(mContext.getResources().getColor(R.color.black));
                MyMoneyTopEntity myMoneyTopEntity = new MyMoneyTopEntity();
                myMoneyTopEntity.setType("1");
                EventBus.getDefault().post(myMoneyTopEntity);
                break;
            case R.id.disan:
                dier.setTextColor(mContext.getResources().getColor(R.color.black));
                disan.setTextColor(mContext.getResources().getColor(R.color.color_money));
                MyMoneyTopEntity myMoneyTopEntity1 = new MyMoneyTopEntity();
                myMoneyTopEntity1.setType("2");
                EventBus.getDefault().post(myMoneyTopEntity1);
                break;
        }
    }

    @Override
    public void onBindViewHolder(FxEntity data) {
        super.onBindViewHolder(itemData);
        itemData = data;
        // TextUtils.equals accepts null, so a missing type falls to the else branch and highlights
        // disan.
        if(TextUtils.equals(itemData.getType(),"1")){
            dier.setTextColor(mContext.getResources().getColor(R.color.color_money));
            disan.setTextColor(mContext.getResources().getColor(R.color.black));
        }else{
            dier.setTextColor(mContext.getResources().getColor(R.color.black));
            disan.setTextColor(mContext.getResources().getColor(R.color.color_money));
        }
        // getNum() must return a non-null object here. Each count is shown inside parentheses; for
        // example, 3 gives "LEADER(3)".
        int second_leader_num = itemData.getNum().getSecond_leader_num();
        int third_leader_num = itemData.getNum().getThird_leader_num();
        dier.setText("LEADER("+second_leader_num+")");
        disan.setText("SEEDS("+third_leader_num+")");
    }
}
