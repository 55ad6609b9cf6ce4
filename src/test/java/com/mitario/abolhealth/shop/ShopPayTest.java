/*
 * Covers two payment paths for a buy-now order of the blood pressure meter, made by a logged-in
 * member with two saved addresses. The first test switches to the second address, adds a note, and
 * fails then passes the balance pay password. It then opens the pay-success screen on a small
 * screen, where a local front server holds back the order reply until the recommendations are laid
 * out, and checks the balance, order type and payment log on the server. The second test rebuilds
 * the confirm screen from saved state, tries WeChat and Alipay, and checks that the order stays
 * payable.
 */
package com.mitario.abolhealth.shop;

import static com.mitario.abolhealth.shop.Shop.await;
import static com.mitario.abolhealth.shop.Shop.click;
import static com.mitario.abolhealth.shop.Shop.clickInDialog;
import static com.mitario.abolhealth.shop.Shop.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.mitario.abolhealth.R;
import com.mitario.abolhealth.TestServer;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.activity.shop.ConfirmOrderActivity;
import com.mitario.abolhealth.activity.shop.GoodsDetailsActivity;
import com.mitario.abolhealth.activity.shop.OrderDetailsActivity;
import com.mitario.abolhealth.activity.shop.PayFailedActivity;
import com.mitario.abolhealth.activity.shop.PaySuccessActivity;
import com.mitario.abolhealth.activity.shop.ShippingAddressActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/** Issue 11, jobs 1-2: confirming an order (address, note, pay type) and paying it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class, qualifiers = "w360dp-h1400dp")
public class ShopPayTest {
    /**
     * The member map from login; the balance asserts read user_money from it after the server has
     * changed it.
     */
    private Map<String, Object> me;

    @Before
    public void setUp() throws Exception {
        me = Shop.login();
        // 张三 is the default address (last argument true), so the confirm screen opens with it; 王五
        // is the one picked later.
        Shop.address("张三", "13800000001", "440305", "科技园1号", true);
        Shop.address("王五", "13900000002", "110105", "建国路8号", false);
    }

    /** From the shop tab: the blood pressure meter (199.00 + 10.00 shipping), bought at once. */
    private ConfirmOrderActivity buyNow() throws Exception {
        MainActivity main = Shop.tab("商城");
        await(Shop.page(main), "热卖 电子血压计");
        click(Shop.page(main), "热卖 电子血压计");
        GoodsDetailsActivity details = Shop.next(main, GoodsDetailsActivity.class);
        await(details, "邮费：付邮费");
        click(details, "立即购买");
        clickInDialog("确定");
        ConfirmOrderActivity confirm = Shop.next(details, ConfirmOrderActivity.class);
        await(confirm, "收货人:张三");
        // 199.00 for the goods plus 10.00 shipping gives 209.00.
        assertTrue(texts(confirm).contains("¥209.00"));
        return confirm;
    }

    @Test
    public void otherAddressNoteAndBalancePayment() throws Exception {
        Shop.wallet(me, "500.00", "123456");
        ConfirmOrderActivity confirm = buyNow();
        // The key id of the newest order in the type "1" list, the one just bought, kept to read
        // its state after payment.
        String order = TestServer.api(Shop.token, "yyorder/getmyorder", "type", "1", "page", "1").getJSONObject("data").getJSONArray("data")
                .getJSONObject(0).getJSONObject("order_sn").getString("key_id");
        // pick the other address; back on the order it is the order's address on the server
        click(confirm, "收货人:张三");
        ShippingAddressActivity addresses = Shop.next(confirm, ShippingAddressActivity.class);
        await(addresses, "王五  13900000002");
        click(addresses, "王五  13900000002");
        // Picking an address ends the list screen, and resuming the confirm screen brings the
        // choice onto it.
        assertTrue(addresses.isFinishing());
        Shop.resume(confirm);
        await(confirm, "收货人:王五");
        assertTrue(texts(confirm).contains("北京市北京市朝阳区"));
        // note and online payment, then the balance with the pay password
        ((EditText) confirm.findViewById(R.id.et_EditText)).setText("请尽快发货");
        click(confirm, "提交订单");
        Shop.awaitDialog("¥209.00", "余额支付");
        clickInDialog("余额支付");
        clickInDialog("确认支付");
        Shop.awaitDialog("支付209.00元");
        EditText password = ShadowDialog.getLatestDialog().findViewById(R.id.passwordInputView);
        // A wrong password gives the error toast and takes nothing, so the balance stays 500.00.
        password.setText("654321");
        Shop.awaitToast("支付密码错误");
        assertEquals("500.00", me.get("user_money"));
        password.setText("123456");
        // 支付成功 on the default phone screen, with 猜你喜欢 laid out before the order's reply lands:
        // a front to the server holds that reply until then
        Intent paying = Shop.started(confirm, PaySuccessActivity.class);
        RuntimeEnvironment.setQualifiers("w320dp-h470dp");
        int port = TestServer.start().port();
        // It starts with no permits, so the front's handler for getorderinfo blocks on it until
        // release.
        Semaphore orderReply = new Semaphore(0);
        // Port 0 lets the system pick a free port, which is read back below to build the server
        // address.
        HttpServer front = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A thread per request is needed because HttpServer's default runs handlers on its single
        // dispatcher thread, where the held order reply would also stall the recommendation
        // requests.
        front.setExecutor(Executors.newCachedThreadPool());
        front.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().contains("getorderinfo")) orderReply.acquireUninterruptibly();
            URLConnection c = new URL("http://127.0.0.1:" + port + ex.getRequestURI()).openConnection();
            // The session cookie is passed on, so the real server sees the same logged-in member.
            c.setRequestProperty("Cookie", ex.getRequestHeaders().getFirst("Cookie")); // the session
            byte[] reply = c.getInputStream().readAllBytes();
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        front.start();
        System.setProperty("abolhealth.server", "http://127.0.0.1:" + front.getAddress().getPort() + "/");
        PaySuccessActivity success = Shop.start(PaySuccessActivity.class, paying);
        // The recommendations come through while the order reply is held, so they are laid out
        // first.
        await(success, "全麦燕麦片"); // the best seller leads 猜你喜欢
        // Lets the held getorderinfo request through, so the order block fills in.
        orderReply.release();
        await(success, "收货人：王五");
        front.stop(0);
        // the block at the top, then 猜你喜欢 from its first goods on, in the server's order
        assertEquals(0, Shop.row(success.getWindow().getDecorView(), "收货人：王五").getTop());
        assertTrue(texts(success).contains("查看订单| 全麦燕麦片|29.90|300件已售|上新 维生素C咀嚼片|"));
        assertTrue(texts(success).contains("￥209.00"));
        // 500.00 − 209.00 leaves 291.00 after the balance payment.
        assertEquals("291.00", me.get("user_money"));
        JSONObject paid = TestServer.api(Shop.token, "yyorder/getorderinfo", "order_id", order).getJSONObject("data");
        assertEquals("2", paid.getString("type"));
        JSONObject log = TestServer.api(Shop.token, "yypayment/getmypaymentlist", "type", "1", "page", "1").getJSONArray("data").getJSONObject(0);
        // The newest payment log entry records the 209.00 paid out.
        assertEquals("-209.00", log.getString("variation_num"));
    }

    @Test
    public void weChatAndAlipayLeaveTheOrderUnpaid() throws Exception {
        ConfirmOrderActivity confirm = buyNow();
        // turned on its side, the screen is made anew and keeps its order
        Bundle saved = new Bundle();
        // Saving state, going back, then building the activity from the same intent and the saved
        // bundle plays out the recreation after a turn.
        new Instrumentation().callActivityOnSaveInstanceState(confirm, saved);
        Shop.back(confirm, null);
        confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, confirm.getIntent()).setup(saved).get();
        await(confirm, "收货人:张三");
        click(confirm, "提交订单");
        Shop.awaitDialog("¥209.00");
        clickInDialog("微信支付");
        clickInDialog("确认支付");
        // There is no WeChat client here, so choosing it only toasts and the dialog stays for the
        // next choice.
        assertEquals("没有安装微信客户端", ShadowToast.getTextOfLatestToast());
        clickInDialog("支付宝支付");
        clickInDialog("确认支付");
        PayFailedActivity failed = Shop.next(confirm, PayFailedActivity.class);
        assertTrue(texts(failed).contains("支付失败"));
        click(failed, "查看订单");
        OrderDetailsActivity details = Shop.next(failed, OrderDetailsActivity.class);
        // The order details still offer 付款 and 取消订单, so the order is still unpaid.
        await(details, "付款");
        assertTrue(texts(details).contains("取消订单") && texts(details).contains("￥209.00"));
        // paying again offers the same amount
        click(failed, "重新支付");
        Shop.awaitDialog("¥209.00");
    }
}
