/*
 * Builds the account page. The view is filled right after inflating, and each resume calls
 * refreshUserInfo. Every UserInfoEntity posted on the event bus redraws the page from getUserInfo.
 * A fixed list of entry ids is wired to one click handler that opens the matching screen. The
 * phone entry is the exception: it fetches a number from the server and shows a call dialog. Bus
 * registration spans onCreate to onDestroy.
 */
package com.mitario.abolhealth.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.member.UserInfoEntity;
import com.elvatra.framework.x;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mitario.abolhealth.ConstHost;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.my.ApplyExpertActivity;
import com.mitario.abolhealth.activity.my.IntegralActivity;
import com.mitario.abolhealth.activity.my.MsgActivity;
import com.mitario.abolhealth.activity.my.MyCustomActivity;
import com.mitario.abolhealth.activity.my.MyExtensionActivity;
import com.mitario.abolhealth.activity.my.ShareActivity;
import com.mitario.abolhealth.activity.my.SystemSetActivity;
import com.mitario.abolhealth.activity.my.money.IntegralExchangeActivity;
import com.mitario.abolhealth.activity.my.money.MyBankCardActivity;
import com.mitario.abolhealth.activity.my.money.RechargeActivity;
import com.mitario.abolhealth.activity.shop.CollectActivity;
import com.mitario.abolhealth.activity.shop.MyFxActivity;
import com.mitario.abolhealth.activity.shop.MyMoneyActivity;
import com.mitario.abolhealth.activity.shop.MyOrderActivity;
import com.mitario.abolhealth.activity.shop.ShippingAddressActivity;
import com.mitario.abolhealth.activity.user.DredgeVipActivity;
import com.mitario.abolhealth.activity.user.UserInfoActivity;
import com.mitario.abolhealth.entity.PhoneEntity;
import com.mitario.abolhealth.factory.UserFactory;
import com.mitario.abolhealth.utils.DialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的: the signed-in user (avatar, nickname, VIP state, balance, points, unread messages), reloaded
 * from the server on every show, and the entries into the account, money, team and shop screens.
 */
public class MyFragment extends Fragment implements View.OnClickListener {
    /**
     * All eighteen ids here get this fragment as their click listener, and onClick has a case for
     * each one; a new entry needs both an id here and a case there.
     */
    private static final int[] ENTRIES = {R.id.bt_user, R.id.bt_money, R.id.bt_points, R.id.bt_order, R.id.bt_collect,
            R.id.bt_address, R.id.bt_msg, R.id.bt_vip, R.id.bt_extension, R.id.bt_fx, R.id.bt_custom, R.id.bt_expert, R.id.bt_recharge,
            R.id.bt_card, R.id.bt_exchange, R.id.bt_share, R.id.bt_phone, R.id.bt_set};

    /**
     * Null until onCreateView runs. show returns early while it is null, since bus events can
     * arrive from onCreate on.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my, container, false);
        for (int id : ENTRIES) rootView.findViewById(id).setOnClickListener(this);
        // Fills the views at once instead of waiting for the next bus event.
        show(x.user().getUserInfo());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from any screen opened below.
        x.user().refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEntity entity) {
        // The posted entity is not used; the page always redraws from getUserInfo, whatever the
        // event carried.
        show(x.user().getUserInfo());
    }

    private void show(UserInfoEntity user) {
        // Skips drawing before the view exists or when there is no user, leaving the views as they
        // were. Below, TextUtils.equals treats a null is_vip as not "1", so it shows 普通会员. A null
        // balance or point value shows "0.00" or "0", and a balance of 12.50 reads "余额\n12.50" on
        // two lines.
        if (rootView == null || user == null) return;
        ((SimpleDraweeView) rootView.findViewById(R.id.iv_head)).setImageURI(ConstHost.getImgUrl(user.head_pic));
        ((TextView) rootView.findViewById(R.id.tv_name)).setText(user.nickname);
        ((TextView) rootView.findViewById(R.id.tv_vip)).setText(TextUtils.equals(user.is_vip, "1") ? "VIP会员" : "普通会员");
        ((TextView) rootView.findViewById(R.id.bt_money)).setText("余额\n" + (user.user_money == null ? "0.00" : user.user_money));
        ((TextView) rootView.findViewById(R.id.bt_points)).setText("积分\n" + (user.pay_points == null ? "0" : user.pay_points));
        TextView msgNum = rootView.findViewById(R.id.tv_msg_num);
        // message_num is numeric. The badge text is set even when the badge is hidden, and a zero
        // or negative count hides it with GONE so it takes no space.
        msgNum.setText(String.valueOf(user.message_num));
        msgNum.setVisibility(user.message_num > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // bt_money and bt_points are also the views that show writes its labels into, so each
        // serves as both a display and an entry.
        switch (v.getId()) {
            case R.id.bt_user:
                open(UserInfoActivity.class);
                break;
            case R.id.bt_money:
                open(MyMoneyActivity.class);
                break;
            case R.id.bt_points:
                open(IntegralActivity.class);
                break;
            case R.id.bt_order:
                open(MyOrderActivity.class);
                break;
            case R.id.bt_collect:
                open(CollectActivity.class);
                break;
            case R.id.bt_address:
                open(ShippingAddressActivity.class);
                break;
            case R.id.bt_msg:
                open(MsgActivity.class);
                break;
            case R.id.bt_vip:
                open(DredgeVipActivity.class);
                break;
            case R.id.bt_extension:
                open(MyExtensionActivity.class);
                break;
            case R.id.bt_fx:
                open(MyFxActivity.class);
                break;
            case R.id.bt_custom:
                open(MyCustomActivity.class);
                break;
            case R.id.bt_expert:
                open(ApplyExpertActivity.class);
                break;
            case R.id.bt_recharge:
                open(RechargeActivity.class);
                break;
            case R.id.bt_card:
                open(MyBankCardActivity.class);
                break;
            case R.id.bt_exchange:
                open(IntegralExchangeActivity.class);
                break;
            case R.id.bt_share:
                open(ShareActivity.class);
                break;
            case R.id.bt_set:
                open(SystemSetActivity.class);
                break;
            case R.id.bt_phone:
                // The number is fetched on every tap; nothing is kept between taps.
                UserFactory.getPhone(getActivity(), new XCallback.XCallbackEntity<PhoneEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, PhoneEntity data) {
                        // The answer can come after the fragment has left its activity, when
                        // getActivity() would return null, and isAdded skips the dialog in that
                        // case. The "2" is passed through unchanged.
                        if (isAdded()) DialogUtils.showTelDialog(getActivity(), "2", data.getConsult_hot());
                    }

                    @Override
                    public TypeReference getTypeReference() {
                        return null;
                    }

                    @Override
                    public void onFinished() {
                    }
                });
                break;
        }
    }

    /**
     * Starts the given screen from this fragment's activity with no extras.
     */
    private void open(Class<?> screen) {
        startActivity(new Intent(getActivity(), screen));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
