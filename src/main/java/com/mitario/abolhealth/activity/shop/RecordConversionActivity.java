/*
 * Shows the user's redeemed vouchers in a paged list that XRecyclerEntityView loads itself from a
 * voucher-list request. onCreate sets up the holder, parse type, URL, fixed type parameter and
 * callback; the load starts only in onResume, so the setup must come first. Each load sets the
 * title to include the total, or shows the empty-state view jl when no vouchers come back.
 */
package com.mitario.abolhealth.activity.shop;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.http.XPage;
import com.elvatra.framework.http.XResult;
import com.elvatra.framework.view.recyclerView.XRecyclerEntityView;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.entity.shop.VoucherEntity;
import com.mitario.abolhealth.holder.shop.HolderVoucher;

public class RecordConversionActivity extends BaseActivity {

    protected AppBarLayout appBar;
    protected XRecyclerEntityView mXRecyclerEntityView;
    private XRecyclerViewAdapter adapter;
    protected TextView btnRight;
    protected LinearLayout jl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_record_conversion);
        super.onCreate(savedInstanceState);
        initView();
        // The adapter is taken after initView, because mXRecyclerEntityView is only found there.
        adapter = mXRecyclerEntityView.getXRecyclerViewAdapter();
        adapter.bindHolder(VoucherEntity.class, HolderVoucher.class);
        mXRecyclerEntityView.setTypeReference(new TypeReference<XResult<XPage<VoucherEntity>>>() {
        });
        mXRecyclerEntityView.setUrl("http://www.healthshop.example/index.php/app/yyvoucher/getmyvoucherlist.html");
        // This parameter goes with every load of this list, including each refresh from onResume.
        mXRecyclerEntityView.put("type", "2");
        mXRecyclerEntityView.setxCallbackEntity(new XCallback.XCallbackEntity<XPage<VoucherEntity>>() {
            @Override
            public void onFinished() {
            }
            @Override
            public void onSuccess(int code, String msg, XPage<VoucherEntity> result) {
                // A null result or an empty page shows jl with the plain title. Otherwise the
                // total is appended, so a total of 7 gives the title "兑换记录(7)" and jl is hidden.
                if (result == null||result.getData().size() == 0) {
                    jl.setVisibility(View.VISIBLE);
                    setTitle("兑换记录");

                } else {
                    setTitle("兑换记录"+"("+result.getTotal()+")");
                    jl.setVisibility(View.GONE);
                }
            }
            @Override
            public TypeReference<XResult<XPage<VoucherEntity>>> getTypeReference() {
                return null;
            }
        });



    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from another screen.
        mXRecyclerEntityView.onRefresh();
    }

    private void initView() {
        btnRight = findViewById(R.id.btn_right);
        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appBar);
        mXRecyclerEntityView = findViewById(R.id.mXRecyclerEntityView);
        jl = findViewById(R.id.jl);
    }





}
