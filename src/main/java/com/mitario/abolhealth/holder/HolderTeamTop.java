/*
 * Draws a top bar with two tabs, dier and disan, and a date button. The bound String decides which
 * tab is highlighted on bind. A tab click recolours both tabs at once and posts a MyMoneyTopEntity
 * on the default EventBus, with type "1" for dier or "2" for disan, matching the "1" value that
 * selects dier on bind.
 */
package com.mitario.abolhealth.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.holder.shop.MyMoneyTopEntity;

import org.greenrobot.eventbus.EventBus;

public class HolderTeamTop extends XViewHolder<String> {

    protected TextView dier;
    protected TextView disan;
    protected ImageView ivArrow;
    protected LinearLayout btDate;
    private TextView tvDate;
    private String n;
    private String r;
    private String y;
    private long dataTime;

    /**
     * dier, disan and btDate send their clicks to onClick. ivArrow and tvDate are only looked up
     * here.
     */
    public HolderTeamTop(ViewGroup container, RecyclerView.Adapter adapter) {
        super(container, R.layout.item_team_top, adapter);
        dier = itemView.findViewById(R.id.dier);
        dier.setOnClickListener(this);
        disan = itemView.findViewById(R.id.disan);
        disan.setOnClickListener(this);
        ivArrow = itemView.findViewById(R.id.iv_arrow);
        btDate = itemView.findViewById(R.id.bt_date);
        btDate.setOnClickListener(this);
        tvDate = itemView.findViewById(R.id.tv_date);
    }

    @Override
    public void onBindViewHolder(String itemData) {
        super.onBindViewHolder(itemData);
        // TextUtils.equals accepts null, so a null item, like any value other than "1", highlights
        // disan.
        if (TextUtils.equals(itemData,"1")){
            dier.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            disan.setTextColor(mContext.getResources().getColor(R.color.colorCommonHint));
        }else {
            dier.setTextColor(mContext.getResources().getColor(R.color.colorCommonHint));
            disan.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // A tap on the date button lands in this case and does nothing.
            case R.id.bt_date:
                break;
            case R.id.dier:
                // The colours change before the event is posted, so the bar reflects the tap even
                // if nothing rebinds it.
                dier.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                disan.setTextColor(mContext.getResources().getColor(R.color.colorCommonHint));
                MyMoneyTopEntity myMoneyTopEntity = new MyMoneyTopEntity();
                myMoneyTopEntity.setType("1");
                EventBus.getDefault().post(myMoneyTopEntity);
                break;
            case R.id.disan:
                dier.setTextColor(mContext.getResources().getColor(R.color.colorCommonHint));
                disan.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                MyMoneyTopEntity myMoneyTopEntity1 = new MyMoneyTopEntity();
                myMoneyTopEntity1.setType("2");
                EventBus.getDefault().post(myMoneyTopEntity1);
                break;
            default:
                break;
        }
    }
}
