/*
 * Shipping-address row with swipe-out delete, edit and set-default buttons, working together with
 * ShippingAddressActivity. Binding records each entity's adapter position and reports the default
 * address to the activity's defaultData field. The set-default callback later uses both of these
 * to refresh the old default row. In the activity's select mode, tapping the row body hands the
 * address back over EventBus instead.
 */
package com.mitario.abolhealth.holder.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elvatra.framework.http.CallBack;
import com.elvatra.framework.view.SwipeLayout;
import com.elvatra.framework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.framework.view.recyclerView.XViewHolder;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.shop.AddAddressActivity;
import com.mitario.abolhealth.activity.shop.ShippingAddressActivity;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.shop.AddressEntity;
import com.mitario.abolhealth.factory.ShopFactray;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * 描述:收货地址
 */
public class HolderAddressList extends XViewHolder<AddressEntity> {

    protected View rootView;
    protected RadioButton mRadioButton;
    protected TextView name;

    protected TextView tvDefault;
    protected TextView area;
    protected FrameLayout btnItem;
    protected TextView btnSetdef;
    protected TextView btnEdit;
    protected TextView btnDel;
    protected SwipeLayout mSwipeLayout;
    private AddressEntity itemData;
    ShippingAddressActivity addressActivity;

    public HolderAddressList(ViewGroup view, RecyclerView.Adapter adapter) {
        super(view, R.layout.holder_address_xg, adapter);
        initView(itemView);
        // The host must be a ShippingAddressActivity, because defaultData and isSelect live there
        // and are shared by every row.
        addressActivity = (ShippingAddressActivity) mContext;
        btnItem.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnSetdef.setOnClickListener(this);
        // Registers this swipe layout with SwipeLayout's static registry; the delete success
        // callback removes it again.
        SwipeLayout.addSwipeView(mSwipeLayout);
    }

    @Override
    public void onBindViewHolder(AddressEntity data) {
        super.onBindViewHolder(data);
        this.itemData = data;
        // Stored so that another row's set-default callback can call notifyItemChanged for this
        // row without searching the list.
        data.setPostion(getAdapterPosition());
        name.setText(data.getConsignee() + "  " + data.getMobile());
        area.setText(data.getCity_address() + data.getAddress());
        if (TextUtils.equals(data.getIs_default(), "1")) {
            tvDefault.setVisibility(View.VISIBLE);
            // If several rows are marked default, whichever is bound last is recorded, and only
            // rows that have actually been bound can be recorded.
            addressActivity.defaultData = data;
        } else {
            tvDefault.setVisibility(View.GONE);
        }
        mSwipeLayout.SimulateScroll(1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_del:
                ShopFactray.delshipping(addressActivity, itemData.getKey_id() + "", new CallBack() {
                    @Override
                    public void onSuccess(int status, String message, Object entity) {
                        ((XRecyclerViewAdapter) adapter).getData().remove(itemData);
                        adapter.notifyItemRemoved(getAdapterPosition());
                        SwipeLayout.removeSwipeView(mSwipeLayout);
                    }

                    @Override
                    public void onFinished() {
                    }
                });
                break;
            case R.id.btn_edit:
                // A sticky post lets AddAddressActivity pick up the address after it starts and
                // registers; a plain post would be missed.
                EventBus.getDefault().postSticky(itemData);
                mContext.startActivity(new Intent(mContext, AddAddressActivity.class));
                break;
            case R.id.btn_setdef:
                ShopFactray.setAreaDef(addressActivity, itemData.getKey_id() + "", new CallBack() {
                    @Override
                    public void onSuccess(int status, String message, Object entity) {
                        tvDefault.setVisibility(View.VISIBLE);
                        itemData.setIs_default("1");
                        // The old default is demoted with "2" and its row is redrawn through its
                        // stored position. When the old default is this same address, no other row
                        // is touched.
                        if (addressActivity.defaultData != null && !TextUtils.equals(itemData.getKey_id(), addressActivity.defaultData.getKey_id())) {
                            addressActivity.defaultData.setIs_default("2");
                            adapter.notifyItemChanged(addressActivity.defaultData.getPostion());
                        }
                        addressActivity.defaultData = itemData;
                    }

                    @Override
                    public void onFinished() {
                    }
                });
                break;
            default:
                // In select mode the address is posted sticky before the XZ_DZ_CG event, so
                // receivers of the event can already read it, and the return skips SimulateScroll.
                // Outside select mode, a body tap falls through to the SimulateScroll call below.
                if (addressActivity.isSelect) {
                    LogUtil.e("收货地址 id = " + itemData.getKey_id());
                    EventBus.getDefault().postSticky(itemData);
                    EventBus.getDefault().post(new EventEntity(EventEntity.XZ_DZ_CG, ""));
                    return;
                }
        }
        // For delete and set-default this runs right after the request is issued, before its
        // callback arrives; it also runs after edit.
        mSwipeLayout.SimulateScroll(1);
    }

    private void initView(View itemView) {
        mRadioButton = itemView.findViewById(R.id.mRadioButton);
        name = itemView.findViewById(R.id.name);
        tvDefault = itemView.findViewById(R.id.tv_default);
        area = itemView.findViewById(R.id.area);
        btnItem = itemView.findViewById(R.id.btnItem);
        btnSetdef = itemView.findViewById(R.id.btn_setdef);
        btnEdit = itemView.findViewById(R.id.btn_edit);
        btnDel = itemView.findViewById(R.id.btn_del);
        mSwipeLayout = itemView.findViewById(R.id.mSwipeLayout);
    }

}
