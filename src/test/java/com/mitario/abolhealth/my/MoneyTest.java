/*
 * Covers the wallet screens of the "my" area: buying VIP from the balance, setting and changing
 * the pay password, binding and deleting bank cards, recharging, withdrawals, points and the team
 * orders screen. Each test signs in through My.login and keeps the user's server record in me.
 * Assertions read me after the UI acts and see the server's current values, such as balances after
 * a charge. Some setup goes straight to the server through TestServer.api with My.token, and
 * PaySide confirms payments made outside the app. tearDown resets the pay SDK to answer unpaid and
 * drops any EventBus subscription, so neither carries into the next test.
 */
package com.mitario.abolhealth.my;

import static com.mitario.abolhealth.my.My.await;
import static com.mitario.abolhealth.my.My.awaitToast;
import static com.mitario.abolhealth.my.My.click;
import static com.mitario.abolhealth.my.My.open;
import static com.mitario.abolhealth.my.My.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.Alipay;
import com.elvatra.framework.view.EditTitleView;
import com.elvatra.pay.PayEntity;
import com.elvatra.framework.x;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.TestServer;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.activity.my.IntegralActivity;
import com.mitario.abolhealth.activity.my.SetPayPwdActivity;
import com.mitario.abolhealth.activity.my.money.AddCardActivity;
import com.mitario.abolhealth.activity.my.money.AddCardCodeActivity;
import com.mitario.abolhealth.activity.my.money.AddCardMsgActivity;
import com.mitario.abolhealth.activity.my.money.IntegralExchangeActivity;
import com.mitario.abolhealth.activity.my.money.MyBankCardActivity;
import com.mitario.abolhealth.activity.my.money.PostalActivity;
import com.mitario.abolhealth.activity.my.money.RechargeActivity;
import com.mitario.abolhealth.activity.my.money.RechargeSucceedActivity;
import com.mitario.abolhealth.activity.my.money.TiXianActivity;
import com.mitario.abolhealth.activity.my.money.XgZfMmActivity;
import com.mitario.abolhealth.activity.shop.MyFxActivity;
import com.mitario.abolhealth.activity.shop.MyMoneyActivity;
import com.mitario.abolhealth.activity.user.DredgeVipActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import stubserver.PaySide;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;

import java.util.Map;

import stubserver.ApiServer;

/** Issue 7: VIP, pay password, bank cards, recharge, withdrawal, points, my money and the distribution orders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class, qualifiers = "w360dp-h1400dp")
public class MoneyTest {
    /**
     * Assigned from My.login in every test; reads of is_vip, user_money and key_id on it reflect
     * what the server has stored so far.
     */
    private Map<String, Object> me;

    @After
    public void tearDown() {
        // rechargeUnpaidThenPaid switches the SDK to paid; without this reset, later tests'
        // payments would succeed and their failure paths would not be exercised.
        Alipay.answerPaid(false);
        // Only the VIP test registers for events, so unregistering is done only when a
        // registration exists.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /** A recharge of the amount, paid on the pay side (outside the app). */
    private void topUp(String amount) throws Exception {
        // Creates a type 3 recharge for the amount on the server, then has PaySide mark it paid;
        // topUp("150") leaves a balance of 150.00.
        TestServer.api(My.token, "yypayment/userrecharge", "money", amount, "type", "3");
        PaySide.paidRecharge(me, amount);
    }

    /** A bank card bound through the server, with its SMS code. */
    private void bindCard(String number) throws Exception {
        // Requests an SMS code for the signed-in mobile before verifying it with the card number;
        // lastCode reads the code just issued, so this order must hold.
        TestServer.api(My.token, "yymember/getbankcode", "number", My.mobile);
        TestServer.api(My.token, "yymember/bankcodeverify", "real_name", "张三", "bankNum", number, "number", My.mobile,
                "code", ApiServer.lastCode(My.mobile));
    }

    private static String text(android.app.Activity a, int id) {
        // Reads a TextView's current text, for use in polling lambdas on the points counters.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Writes the digits into the password box of the latest dialog; no button is tapped
     * afterwards, and the tests await the resulting toast directly.
     */
    private static void password(String digits) {
        ((TextView) My.dialog().findViewById(R.id.passwordInputView)).setText(digits);
    }

    private PayEntity pay;

    @Subscribe
    public void onPay(PayEntity entity) {
        // Filled when the pay SDK's result is posted on the EventBus; it stays null until then,
        // which the VIP test polls on.
        pay = entity;
    }

    @Test
    public void vipFromTheBalanceAfterSettingThePayPassword() throws Exception {
        // Must come before the purchase, or the pay result event would be missed.
        EventBus.getDefault().register(this);
        me = My.login();
        topUp("150");
        MainActivity main = My.tab("我的");
        DredgeVipActivity vip = open(main, R.id.bt_vip, DredgeVipActivity.class);
        // Waits for the VIP price to load before buying.
        await(vip, "￥99.00");
        click(vip, R.id.lj_gm);
        click(My.dialog(), "支付宝支付");
        click(My.dialog(), "确认支付");
        await(() -> pay != null);
        // The SDK still answers unpaid here, so this path posts PAY_FAIL and the VIP screen stays
        // open.
        assertEquals(PayEntity.Status.PAY_FAIL, pay.getStatus());
        assertFalse(vip.isFinishing());
        click(vip, R.id.lj_gm);
        click(My.dialog(), "余额支付");
        click(My.dialog(), "确认支付");
        // Paying from the balance without a pay password leads to the set-password screen first.
        SetPayPwdActivity set = My.next(vip, SetPayPwdActivity.class);
        type(set, R.id.passwordInputView, "12345");
        click(set, R.id.btn_submit);
        // Five digits fail the six-digit rule locally.
        assertEquals("支付密码需设置6位数字", ShadowToast.getTextOfLatestToast());
        type(set, R.id.passwordInputView, "123456");
        click(set, R.id.btn_submit);
        await(() -> "1".equals(x.user().getUserInfo().is_paypass));
        // Nothing has been paid yet, so the server still holds is_vip "0".
        assertEquals("0", me.get("is_vip"));
        click(vip, R.id.lj_gm);
        click(My.dialog(), "余额支付");
        click(My.dialog(), "确认支付");
        TextView pwd = My.dialog().findViewById(R.id.passwordInputView);
        pwd.setText("111111");
        // A wrong six-digit entry in the dialog is checked with no extra tap.
        awaitToast("支付密码错误");
        pwd.setText("123456");
        awaitToast("开通成功");
        assertTrue(vip.isFinishing());
        assertEquals("1", me.get("is_vip"));
        // 150 topped up minus the 99.00 price leaves 51.00.
        assertEquals("51.00", me.get("user_money"));
    }

    @Test
    public void addListPickAndDeleteBankCards() throws Exception {
        me = My.login();
        MyBankCardActivity cards = open(My.tab("我的"), R.id.bt_card, MyBankCardActivity.class);
        // The add action is an options menu item, so it is clicked through the activity's shadow.
        shadowOf(cards).clickMenuItem(R.id.menu_add);
        AddCardActivity add = My.next(cards, AddCardActivity.class);
        ((EditTitleView) add.findViewById(R.id.et_real_name)).setText("张三");
        ((EditTitleView) add.findViewById(R.id.et_bankNum)).setText("1234");
        click(add, R.id.btn_submit);
        // A four-digit number fails the card-number check.
        awaitToast("请输入正确的银行卡号");
        ((EditTitleView) add.findViewById(R.id.et_bankNum)).setText("6217000012341234");
        click(add, R.id.btn_submit);
        AddCardMsgActivity msg = My.next(add, AddCardMsgActivity.class);
        // Waits for the bank name and card type that the next screen shows for the entered number.
        await(msg, "中国建设银行 储蓄卡");
        ((EditTitleView) msg.findViewById(R.id.et_bankNum)).setText(My.mobile);
        click(msg, R.id.qd);
        AddCardCodeActivity code = My.next(msg, AddCardCodeActivity.class);
        click(code, R.id.fa_yzm);
        awaitToast("验证码已发送");
        type(code, R.id.yzm, ApiServer.lastCode(My.mobile));
        click(code, R.id.qd);
        My.started(code, SetPayPwdActivity.class);
        // After binding, the app goes on to set the pay password, and all three add-card screens
        // have finished.
        assertTrue(add.isFinishing() && msg.isFinishing() && code.isFinishing());
        // A second card, ending in 6666, is bound straight on the server so that the list has two
        // rows.
        bindCard("6222000055556666");
        MyBankCardActivity list = open(My.tab("我的"), R.id.bt_card, MyBankCardActivity.class);
        await(list, "尾号1234");
        await(list, "中国工商银行");
        click(My.row(list, "尾号1234"), "删除");
        click(My.dialog(), "删除");
        // After the row ending 1234 is deleted and the dialog confirmed, the test polls until only
        // the 6666 card is listed.
        await(() -> !My.texts(list).contains("尾号1234") && My.texts(list).contains("尾号6666"));
    }

    @Test
    public void rechargeUnpaidThenPaid() throws Exception {
        me = My.login();
        RechargeActivity recharge = open(My.tab("我的"), R.id.bt_recharge, RechargeActivity.class);
        type(recharge, R.id.et_money, "50");
        click(recharge, R.id.bt_sure);
        RechargeSucceedActivity failed = My.next(recharge, RechargeSucceedActivity.class);
        await(failed, "充值失败");
        // With the SDK answering unpaid, the result screen reports failure and offers a retry.
        assertTrue(My.texts(failed).contains("重新充值"));
        Alipay.answerPaid(true);
        click(recharge, R.id.bt_sure);
        RechargeSucceedActivity paid = My.next(recharge, RechargeSucceedActivity.class);
        await(paid, "充值成功");
        // The SDK now says paid, but the balance changes only when PaySide confirms, so it is
        // still 0.00 before paidRecharge.
        assertEquals("0.00", me.get("user_money"));
        PaySide.paidRecharge(me, "50");
        assertEquals("50.00", me.get("user_money"));
        click(paid, R.id.bt_sure);
        MyMoneyActivity money = My.next(paid, MyMoneyActivity.class);
        // The result screen leads on to my money, whose records show the +50.00 entry.
        await(money, "+50.00");
    }

    @Test
    public void withdrawToTheCardAndToWechatAfterChangingThePayPassword() throws Exception {
        me = My.login();
        topUp("100");
        // The balance, pay password 123456 and a card ending 1234 are all set through the server,
        // skipping those screens.
        TestServer.api(My.token, "yymember/setmyreal", "pay_password", "123456");
        bindCard("6217000012341234");
        MainActivity main = My.tab("我的");
        // The label and the amount share one text, on two lines.
        await(main, "余额\n100.00");
        MyMoneyActivity money = open(main, R.id.bt_money, MyMoneyActivity.class);
        PostalActivity postal = open(money, R.id.btn_tx, PostalActivity.class);
        await(postal, "尾号1234");
        await(postal, "提现说明：提现申请提交后1-3个工作日到账，如有疑问请联系客服。");
        click(postal, R.id.rb1);
        ((EditTitleView) postal.findViewById(R.id.et_txje)).setText("500");
        click(postal, R.id.btn_submit);
        // 500 exceeds the balance of 100 and is refused locally.
        assertEquals("输入金额大于余额", ShadowToast.getTextOfLatestToast());
        ((EditTitleView) postal.findViewById(R.id.et_txje)).setText("30");
        click(postal, R.id.btn_submit);
        password("123456");
        awaitToast("提现申请已提交");
        // Withdrawing 30 from 100 leaves 70.00, and the screen closes.
        assertEquals("70.00", me.get("user_money"));
        assertTrue(postal.isFinishing());

        // The finished screen is started again, with an intent built from it.
        postal = My.start(PostalActivity.class, new Intent(postal, PostalActivity.class));
        // The rb2 choice asks for an account name on a further screen instead of using the card.
        click(postal, R.id.rb2);
        ((EditTitleView) postal.findViewById(R.id.et_txje)).setText("20");
        click(postal, R.id.btn_submit);
        TiXianActivity account = My.next(postal, TiXianActivity.class);
        type(account, R.id.content, "wx_zhang");
        click(account, R.id.sure);
        // The dialog's forgot-password link opens the pay-password change screen, which is
        // verified with an SMS code to the signed-in mobile.
        click(My.dialog(), "忘记密码？");
        XgZfMmActivity change = My.next(account, XgZfMmActivity.class);
        type(change, R.id.dianhau, My.mobile);
        click(change, R.id.btnGetCode);
        awaitToast("验证码已发送");
        type(change, R.id.yzm, ApiServer.lastCode(My.mobile));
        type(change, R.id.mm, "654321");
        type(change, R.id.zsmm, "654320");
        click(change, R.id.btn_submit);
        // The two new passwords differ in the last digit, so the local match check fails.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.zsmm, "654321");
        click(change, R.id.btn_submit);
        awaitToast("支付密码修改成功");
        password("123456");
        // The dialog is still open after the change: the old 123456 is refused and 654321 goes
        // through.
        awaitToast("支付密码错误");
        password("654321");
        awaitToast("提现申请已提交");
        // 70 minus 20 leaves 50.00, and the account screen closes.
        assertEquals("50.00", me.get("user_money"));
        assertTrue(account.isFinishing());
    }

    @Test
    public void pointsExchangeListMyMoneyAndTeamOrders() throws Exception {
        me = My.login();
        MainActivity main = My.tab("我的");
        IntegralActivity points = open(main, R.id.bt_points, IntegralActivity.class);
        // A new user starts with 0 points.
        await(() -> "0".equals(text(points, R.id.tv_jf)));
        // A sign-in made through the server adds points, which the exchange screen then shows as
        // 5.
        TestServer.api(My.token, "yymember/signin", "type", "1");
        IntegralExchangeActivity exchange = open(main, R.id.bt_exchange, IntegralExchangeActivity.class);
        await(() -> "5".equals(text(exchange, R.id.tv_kyjf)));
        await(exchange, "体脂秤兑换券");
        click(exchange, R.id.btn_kyjf);
        IntegralActivity fromExchange = My.next(exchange, IntegralActivity.class);
        await(fromExchange, "积分奖励");
        // The points history opened from the exchange screen lists the sign-in reward as +5.
        assertTrue(My.texts(fromExchange).contains("+5个"));
        await(() -> "5".equals(text(fromExchange, R.id.tv_jf)));

        String buyer = My.newMobile();
        // The buyer registers with me's key_id as its referrer, so its order appears on the
        // signed-in user's team screen.
        String token = My.register(buyer, String.valueOf(me.get("key_id")));
        TestServer.api(token, "yyshipping/addmyshipping", "consignee", "李四", "mobile", buyer, "city", "110101", "address", "长安街1号", "is_default", "1");
        String order = TestServer.api(token, "yyorder/immediatelybuy", "kid", "2", "goods_num", "1", "spec_key", "3_5").getJSONObject("data").getString("key_id");
        // Confirms the order with the buyer's own token and the parameters given, after adding a
        // default address and buying one item.
        TestServer.api(token, "yyorder/affirmorder", "ord_id", order, "user_note", "", "pay_type", "2");
        MyFxActivity fx = open(main, R.id.bt_fx, MyFxActivity.class);
        await(fx, "16.80");
        // The team screen shows the amount 16.80 and the LEADER(1) label.
        assertTrue(My.texts(fx).contains("LEADER(1)"));
        // once the session has ended, the screen shows the server's answer
        DbCookieStore.INSTANCE.removeAll();
        // Opening the screen again sends the request that meets the emptied cookie store.
        open(main, R.id.bt_fx, MyFxActivity.class);
        awaitToast("请先登录");
    }
}
