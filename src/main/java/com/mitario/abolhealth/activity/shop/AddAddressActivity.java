/*
 * Adds a shipping address, or edits one when an AddressEntity was posted as a sticky EventBus
 * event before the screen opened. On submit the form copies its fields into the entity one by one
 * and sends it with ShopFactray.addMyshipping. The region does not come from a text field:
 * AreaActivity reports the chosen AreaEntity back through an EventEntity of type TJ_DZ_XZDD. An
 * EventEntity of type TJ_DZ_CG closes the screen, and both back paths show CommconDialog.fhTs
 * instead of leaving directly.
 */
package com.mitario.abolhealth.activity.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.framework.utils.XToastUtil;
import com.elvatra.framework.view.EditTitleView;
import com.elvatra.framework.view.ItemOptionView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.BaseActivity;
import com.mitario.abolhealth.dialog.CommconDialog;
import com.mitario.abolhealth.entity.AreaEntity;
import com.mitario.abolhealth.entity.EventEntity;
import com.mitario.abolhealth.entity.shop.AddressEntity;
import com.mitario.abolhealth.factory.ShopFactray;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收货地址
 */
public class AddAddressActivity extends BaseActivity {

    protected ItemOptionView btnArea;
    protected LinearLayout ll;
    protected CheckBox isDefault;
    protected RelativeLayout rlDef;
    protected TextView dz;
    protected LinearLayout btnSubmit;
    protected TextView ts;
    protected TextView btnRight;
    protected AppBarLayout appBar;
    protected EditTitleView shr;
    protected EditTitleView lxDh;
    protected EditTitleView sfzHm;
    protected EditText xxDz;
    /**
     * The entity being built: either the sticky one for edit mode or a fresh one. Region events
     * write their city fields straight into it.
     */
    AddressEntity addressEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_address_xg);
        super.onCreate(savedInstanceState);
        // Registered before sticky events are read and unregistered in onDestroy; region and
        // success events only arrive while this screen is registered.
        EventBus.getDefault().register(this);
        initView();
        addressEntity = EventBus.getDefault().getStickyEvent(AddressEntity.class);
        // Clears every sticky event, not just the AddressEntity, so the next opening with nothing
        // posted starts in add mode.
        EventBus.getDefault().removeAllStickyEvents();
        setTitle("添加收货地址");
        if (addressEntity == null) {
            addressEntity = new AddressEntity();
        } else {
            setTitle("修改地址");
            dz.setText("保存修改");
            shr.setText(addressEntity.getConsignee());
            lxDh.setText(addressEntity.getMobile());
            sfzHm.setText(addressEntity.getIdentity_num());
            btnArea.setContent(addressEntity.getCity_address());
            xxDz.setText(addressEntity.getAddress());
        }
        // Only "1" checks the box; any other value, including null, leaves it unchecked.
        isDefault.setChecked(TextUtils.equals(addressEntity.getIs_default(), "1"));
        initView();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_area:
                //选择地区
                AreaActivity.startActivity(this, "0");
                break;
            case R.id.btn_submit:
               // Checked is stored as "1" and unchecked as "2".
               addressEntity.setIs_default(isDefault.isChecked() ? "1":"2");
               addressEntity.setConsignee(shr.getText().toString());
               // Each value is written into the entity before it is checked, so a failed check
               // leaves the earlier fields already updated. Checking stops at the first empty
               // required field.
               if (TextUtils.isEmpty(addressEntity.getConsignee())) {
                   XToastUtil.showToast(this,"请输入收货人");return;
               }
               addressEntity.setMobile(lxDh.getText().toString());
                if (TextUtils.isEmpty(addressEntity.getMobile())) {
                    XToastUtil.showToast(this,"请输入联系电话");return;
                }
                // The identity number is stored without an emptiness check.
                addressEntity.setIdentity_num(sfzHm.getText().toString());
                // City is set only by the region event or by the preloaded entity, so this test
                // tells whether a region was picked.
                if (TextUtils.isEmpty(addressEntity.getCity())) {
                    XToastUtil.showToast(this,"请选择地区");return;
                }
                addressEntity.setAddress(xxDz.getText().toString());
                if (TextUtils.isEmpty(addressEntity.getAddress())) {
                    XToastUtil.showToast(this,"请输入详细地址");return;
                }
                ShopFactray.addMyshipping(this, addressEntity);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventEntity typeEntity) {
        if (typeEntity.getType() == EventEntity.TJ_DZ_XZDD) {
            // The message is cast to AreaEntity, so every TJ_DZ_XZDD event must carry one.
            AreaEntity address = (AreaEntity) typeEntity.getMsg();
            // key_id becomes the stored city and name becomes the text shown on the region row.
            addressEntity.setCity(address.getKey_id());
            addressEntity.setCity_address(address.getName());
            btnArea.setContent(address.getName());
        }
        if (typeEntity.getType() == EventEntity.TJ_DZ_CG) {
            // The success event closes the form.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        toolbar=findViewById(R.id.toolbar);
        btnArea = findViewById(R.id.btn_area);
        ll = findViewById(R.id.ll);
        isDefault = findViewById(R.id.isDefault);
        rlDef = findViewById(R.id.rl_def);
        dz = findViewById(R.id.dz);
        btnSubmit = findViewById(R.id.btn_submit);
        ts = findViewById(R.id.ts);
        //改变字体颜色
        SpannableStringBuilder builder = new SpannableStringBuilder(ts.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        // Colours the first two characters of ts red; ts must hold at least two characters or
        // setSpan throws.
        builder.setSpan(redSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ts.setText(builder);
        btnRight = findViewById(R.id.btn_right);
        appBar = findViewById(R.id.appBar);
        shr = findViewById(R.id.shr);
        lxDh = findViewById(R.id.lx_dh);
        sfzHm = findViewById(R.id.sfz_hm);
        xxDz = findViewById(R.id.xx_dz);
    }


    @Override
    public void onBackPressed() {
        // Back does not call super, so leaving the screen depends on the dialog.
        CommconDialog.fhTs(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        CommconDialog.fhTs(this);
        // Every menu item opens the same dialog, and false is returned.
        return false;
    }
}
