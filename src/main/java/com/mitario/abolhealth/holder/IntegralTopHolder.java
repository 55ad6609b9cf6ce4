/*
 * Header row of the points page. The bound MyMoneyTopEntity is not read: each bind fetches the
 * user info through OrderFactory.getUserInfo and writes the pay points into tvJf once that request
 * succeeds. The btn_czd button opens IntegralExchangeActivity.
 */
package com.mitario.abolhealth.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.my.money.IntegralExchangeActivity;
import com.mitario.abolhealth.entity.shop.UserEntity;
import com.mitario.abolhealth.factory.OrderFactory;
import com.mitario.abolhealth.holder.shop.MyMoneyTopEntity;

public class IntegralTopHolder extends XViewHolder<MyMoneyTopEntity> {
    protected TextView tvJf;
    protected Button btnCzd;
    public IntegralTopHolder(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.item_inregral_top, adapter);
        // initView must run here, before any bind or click, because it fills tvJf and registers
        // this holder as btnCzd's click listener.
        initView(itemView);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_czd:
                // Passes a fixed "tz" string extra along with the start of
                // IntegralExchangeActivity.
                mContext.startActivity(new Intent(mContext, IntegralExchangeActivity.class).putExtra("tz", "我的积分跳转"));
                break;
        }
    }

    @Override
    public void onBindViewHolder(MyMoneyTopEntity item) {
        super.onBindViewHolder(item);
        // Every bind starts a new request, so scrolling the header back into view fetches again.
        // tvJf changes only when onSuccess runs; until then it keeps its previous text.
        OrderFactory.getUserInfo(mContext, new CallBack<UserEntity>() {
            @Override
            public void onSuccess(int t, String message, UserEntity userEntity) {
                // A null or empty pay_points value shows "0" instead of a blank field.
                if (TextUtils.isEmpty(userEntity.getPay_points())) {
                    tvJf.setText("0");
                } else {
                    tvJf.setText(userEntity.getPay_points());
                }
            }
            @Override
            public void onFinished() {
            }
        });
    }
    private void initView(View itemView) {
        tvJf = itemView.findViewById(R.id.tv_jf);
        btnCzd = itemView.findViewById(R.id.btn_czd);
        btnCzd.setOnClickListener(this);
    }
}
