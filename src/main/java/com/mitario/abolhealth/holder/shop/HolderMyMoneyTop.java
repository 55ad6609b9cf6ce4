/*
 * Balance header row. Each bind shows user_money from x.user().getUserInfo() and ignores the bound
 * data. The holder registers itself as btn_tx's click listener in initView, so onClick filters by
 * view id before opening PostalActivity.
 */
package com.mitario.abolhealth.holder.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.elvatra.framework.x;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.my.money.PostalActivity;

public class HolderMyMoneyTop extends XViewHolder implements View.OnClickListener {

    public HolderMyMoneyTop(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.holder_my_money_top, adapter);
        initView(itemView);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_tx) {
            mContext.startActivity(new Intent(mContext, PostalActivity.class));
        }
    }

    protected TextView tvMoney;
    protected Button btnTx;
    protected View rootView;

    @Override
    public void onBindViewHolder(Object data) {
        super.onBindViewHolder(data);
        // The value is read from the global user info at bind time, so rebinding the row refreshes
        // the balance shown.
        tvMoney.setText(x.user().getUserInfo().user_money);
    }

    private void initView(View view) {
        tvMoney = view.findViewById(R.id.tv_money);
        btnTx = view.findViewById(R.id.btn_tx);
        btnTx.setOnClickListener(this);
    }
}
