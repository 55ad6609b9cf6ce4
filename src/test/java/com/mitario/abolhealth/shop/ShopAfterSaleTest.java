/*
 * Robolectric tests of two after-sale paths on the order list. One reviews an order that was
 * received. The other refunds one item of a two-item order and follows the refund into the
 * after-sales tab and its details. setUp logs in a new user and adds a default address. The server
 * moves each order through its states with API calls, including a stub shipping call, before the
 * order screens are opened. The checks read both the screens and the server's order and comment
 * data.
 */
package com.mitario.abolhealth.shop;

import static com.mitario.abolhealth.TestServer.api;
import static com.mitario.abolhealth.shop.Shop.await;
import static com.mitario.abolhealth.shop.Shop.click;
import static com.mitario.abolhealth.shop.Shop.clickInDialog;
import static com.mitario.abolhealth.shop.Shop.row;
import static com.mitario.abolhealth.shop.Shop.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.mitario.abolhealth.R;
import com.mitario.abolhealth.TestServer;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.activity.shop.MyOrderActivity;
import com.mitario.abolhealth.activity.shop.OrderDetailsActivity;
import com.mitario.abolhealth.activity.shop.PingJiaActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 11, jobs 6-7: reviewing a received order; order details, a refund of one item, the after-sales list and details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class, qualifiers = "w360dp-h1400dp")
public class ShopAfterSaleTest {
    /**
     * The order list screen, set by openOrders, whose pager shows one page per order tab.
     */
    private MyOrderActivity orders;

    @Before
    public void setUp() throws Exception {
        Shop.login();
        // Gives the orders a consignee, 张三, which the order details later show.
        Shop.address("张三", "13800000001", "440305", "科技园1号", true);
    }

    private void openOrders() throws Exception {
        MainActivity main = Shop.tab("我的");
        click(main, "我的订单");
        orders = Shop.next(main, MyOrderActivity.class);
    }

    @Test
    public void reviewOfAReceivedOrder() throws Exception {
        // The order is bought, paid, shipped by the stub and marked received, so it waits on the
        // review tab.
        JSONObject o = api(Shop.token, "yyorder/immediatelybuy", "kid", "5", "goods_num", "1", "spec_key", "").getJSONObject("data");
        api(Shop.token, "yyorder/affirmorder", "ord_id", o.getString("key_id"), "user_note", "", "pay_type", "2");
        api(Shop.token, "stub/ship", "order_id", o.getString("key_id"));
        api(Shop.token, "yyorder/affirmcargo", "ord_id", o.getString("key_id"));
        openOrders();
        click(orders, "待评价");
        await(Shop.page(orders), o.getString("order_sn"));
        // Lets the page's pending reloads finish, so the row tapped next is not replaced under the
        // tap.
        Shop.settle();
        click(row(Shop.page(orders), o.getString("order_sn")), "评价");
        PingJiaActivity review = Shop.next(orders, PingJiaActivity.class);
        // The review form is built after its data loads, so the test waits for the rating bar
        // before using it.
        await(() -> review.findViewById(R.id.pf) != null);
        ((EditText) review.findViewById(R.id.mEditText)).setText("称重很准");
        ((RatingBar) review.findViewById(R.id.pf)).setRating(4);
        // the delivery and service stars are still missing
        click(review, "发表评价");
        // Goods stars and text alone are refused; the delivery rating is asked for first.
        Shop.awaitToast("亲，请对物流服务进行评价");
        ((RatingBar) review.findViewById(R.id.wlfw)).setRating(5);
        ((RatingBar) review.findViewById(R.id.pftd)).setRating(3);
        click(review, "发表评价");
        // Publishing the complete review closes the screen.
        await(review::isFinishing);
        assertEquals(7, api(Shop.token, "yyorder/getorderinfo", "order_id", o.getString("key_id")).getJSONObject("data").getInt("type"));
        JSONObject comment = api(Shop.token, "yygoods/getgoodscomment", "kid", "5", "type", "1", "page", "1").getJSONObject("data")
                .getJSONArray("data").getJSONObject(0);
        // The text typed on the review screen is stored as the goods comment.
        assertEquals("称重很准", comment.getString("content"));
    }

    @Test
    public void refundOfOneItemAndTheAfterSales() throws Exception {
        api(Shop.token, "yygoods/addcart", "kid", "1", "num", "1", "spec_key", "1");
        api(Shop.token, "yygoods/addcart", "kid", "6", "num", "1", "spec_key", "7");
        // Both cart row ids are joined with a comma, and createorder makes one order holding the
        // two items.
        String kids = api(Shop.token, "yygoods/getcartlist").getJSONArray("data").getJSONObject(0).getString("key_id") + ","
                + api(Shop.token, "yygoods/getcartlist").getJSONArray("data").getJSONObject(1).getString("key_id");
        JSONObject o = api(Shop.token, "yyorder/createorder", "kids", kids).getJSONObject("data");
        // Paid, but not shipped, so it appears on the awaiting-shipment tab.
        api(Shop.token, "yyorder/affirmorder", "ord_id", o.getString("key_id"), "user_note", "", "pay_type", "2");
        openOrders();
        click(orders, "待发货");
        await(Shop.page(orders), o.getString("order_sn"));
        Shop.settle();
        // Tapping the row itself opens the order's details.
        row(Shop.page(orders), o.getString("order_sn")).performClick();
        final OrderDetailsActivity details = Shop.next(orders, OrderDetailsActivity.class);
        await(details, "订单号:" + o.getString("order_sn"));
        assertTrue(texts(details).contains("收货人:张三") && texts(details).contains("￥78.90") && texts(details).contains("x1"));
        // refund the vitamins only
        click(row(details.getWindow().getDecorView(), "维生素C咀嚼片"), "可退款");
        Shop.awaitDialog("请选择退款原因", "不想要了");
        // The reason option reacts to touches rather than clicks, so a down-and-up touch is sent.
        Shop.touchInDialog("不想要了");
        clickInDialog("确定");
        Shop.awaitToast("退款申请已提交");
        // Only the refunded item loses its refund button; the oats keep theirs.
        await(() -> !texts(row(details.getWindow().getDecorView(), "维生素C咀嚼片")).contains("可退款")
                && texts(row(details.getWindow().getDecorView(), "全麦燕麦片")).contains("可退款"));
        // the after-sales tab lists the refund; its details tell its state and reason
        click(orders, "退款/售后");
        await(Shop.page(orders), "退款审核中");
        View refund = row(Shop.page(orders), "维生素C咀嚼片");
        // The refund row holds only the refunded item, not the whole order.
        assertFalse(texts(refund).contains("全麦燕麦片"));
        refund.performClick();
        OrderDetailsActivity record = Shop.next(orders, OrderDetailsActivity.class);
        // The details opened from the refund show the reason chosen in the dialog.
        await(record, "原因：不想要了");
    }
}
