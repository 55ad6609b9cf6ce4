/*
 * Shows one saved bank card as logo, bank name and the number's last digits, and handles two kinds
 * of taps. The delete button asks for confirmation, calls the server to delete the card, and on
 * success removes that card from the adapter's data and animates its row away. Any other tap,
 * while the hosting MyBankCardActivity is in select mode, posts the card as a sticky EventBus
 * event and finishes that activity, handing the choice back to the screen that reads it. The
 * holder must be created inside MyBankCardActivity, since the constructor casts the context to it.
 */
package com.mitario.abolhealth.holder;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvatra.framework.XMeatUrl;
import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.my.money.MyBankCardActivity;
import com.mitario.abolhealth.dialog.MyDialog;
import com.mitario.abolhealth.entity.BankEntity;
import com.mitario.abolhealth.factory.OrderFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 银行卡列表
 */
public class HolderBank extends XViewHolder<BankEntity> {
    protected SimpleDraweeView mSimpleDraweeView;
    protected TextView tvTitle;
    protected TextView tvHint;
    protected Button btnDel;
    /**
     * Set on each bind and read by both click paths, so a tap acts on the card shown when it
     * happened.
     */
    private BankEntity itemData;
    MyBankCardActivity myBankCardActivity;

    public HolderBank(ViewGroup parent, RecyclerView.Adapter adapter) {
        super(parent, R.layout.holder_bank, adapter);
        initView(itemView);
        myBankCardActivity = (MyBankCardActivity) mContext;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_del) {
//            删除
            final BankEntity card = itemData;
            new MyDialog(mContext).setMessage("确认要删除该银行卡?")
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OrderFactory.delBank(mContext, card.getKey_id() + "", new CallBack() {
                                @Override
                                public void onSuccess(int code, String message, Object t) {
                                    XRecyclerViewAdapter listAdapter = (XRecyclerViewAdapter) adapter;
                                    // The deleted card is looked up when the request succeeds, so
                                    // a row rebound or a list reloaded meanwhile removes no other
                                    // card; the data entry is removed before notifying the adapter.
                                    int position = listAdapter.getData().indexOf(card);
                                    if (position >= 0) {
                                        listAdapter.getData().remove(position);
                                        adapter.notifyItemRemoved(position);
                                    }
                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            // Outside select mode a tap on the row does nothing.
            if (myBankCardActivity.isSelect) {
                EventBus.getDefault().postSticky(itemData);
                myBankCardActivity.finish();
            }
        }
    }

    @Override
    public void onBindViewHolder(BankEntity itemData) {
        super.onBindViewHolder(itemData);
        this.itemData = itemData;
        mSimpleDraweeView.setImageURI(XMeatUrl.getUrlAll(itemData.getBank_logo()));
        tvTitle.setText(itemData.getBank_name());
        // Keeps the last four characters of the card number: "6222021234" (length 10) gives
        // substring(6, 10) = "1234". A null or empty number, or one of four or fewer characters,
        // gives an empty suffix.
        String bank_id = !TextUtils.isEmpty(itemData.getBank_num()) && itemData.getBank_num().length() > 4
                ? itemData.getBank_num().substring(itemData.getBank_num().length() - 4, itemData.getBank_num().length())
                : "";
        // The bankCardIdEnd string resource formats the suffix into the hint text.
        tvHint.setText(mContext.getString(R.string.bankCardIdEnd, bank_id));
    }

    private void initView(View rootView) {
        mSimpleDraweeView = rootView.findViewById(R.id.mSimpleDraweeView);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvHint = rootView.findViewById(R.id.tv_hint);
        btnDel = rootView.findViewById(R.id.btn_del);
        btnDel.setOnClickListener(this);
    }
}
