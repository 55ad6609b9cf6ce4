/*
 * Builds one member's orders in several states straight through the server API, then checks them
 * on the my-orders screen. It covers the paging of the full list and the row actions under each
 * state tab. Each action is checked on screen and then against the server, through the order's
 * type or the full order list. The helpers order, paid and type wrap the three order calls the
 * test repeats.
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
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.mitario.abolhealth.R;
import com.mitario.abolhealth.TestServer;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.activity.shop.MyOrderActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 11, jobs 3-5: my orders by state and page by page; cancel, remind, track, confirm receipt, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class, qualifiers = "w360dp-h1400dp")
public class ShopOrderListTest {

    /** A new order of the goods through the server, left unpaid; gives its order number and id. */
    private static String[] order(String goods, String spec) throws Exception {
        JSONObject o = api(Shop.token, "yyorder/immediatelybuy", "kid", goods, "goods_num", "1", "spec_key", spec).getJSONObject("data");
        // The order number is what the rows show; the key id is what the other order calls take.
        return new String[]{o.getString("order_sn"), o.getString("key_id")};
    }

    private static void paid(String id) throws Exception {
        // Confirms the order with an empty note and pay_type "2"; orders passed through here show
        // under 待发货 in the test.
        api(Shop.token, "yyorder/affirmorder", "ord_id", id, "user_note", "", "pay_type", "2");
    }

    private static int type(String id) throws Exception {
        // The type field is the state number the assertions compare, such as 5 after cancelling
        // and 4 after confirming receipt.
        return api(Shop.token, "yyorder/getorderinfo", "order_id", id).getJSONObject("data").getInt("type");
    }

    @Test
    public void ordersByStateAndTheirActions() throws Exception {
        Shop.login();
        Shop.address("张三", "13800000001", "440305", "科技园1号", true);
        // Thirteen orders are made in all: this one, eight more like it, then the cancelled, paid,
        // shipped and unpaid ones. With ten a page, this oldest order is the thirteenth and lands
        // on page two.
        String oldest = order("6", "7")[0];
        for (int i = 0; i < 8; i++) order("6", "7");
        String[] cancelled = order("6", "8");
        // Cancels this order through the server with a reason, so it later shows under 全部 with a
        // delete action.
        api(Shop.token, "yyorder/salesreturn", "red_id", cancelled[1], "reason", "不想要了", "type", "2");
        String[] paid = order("4", "");
        paid(paid[1]);
        String[] shipped = order("5", "");
        paid(shipped[1]);
        // Marks the paid order as shipped through the test server's ship endpoint, so it moves to
        // 待收货.
        api(Shop.token, "stub/ship", "order_id", shipped[1]);
        String[] unpaid = order("1", "1");

        MainActivity main = Shop.tab("我的");
        click(main, "我的订单");
        final MyOrderActivity orders = Shop.next(main, MyOrderActivity.class);
        // all orders, newest first, ten a page: the oldest comes with the second page
        await(Shop.page(orders), unpaid[0]);
        assertFalse(texts(Shop.page(orders)).contains(oldest));
        final RecyclerView list = recycler(orders);
        // Each try scrolls to the last row, which can bring in the next page, until the oldest
        // order appears.
        await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(Shop.page(orders)).contains(oldest);
        });

        // unpaid: cancel with a reason; the row leaves the list, the order is cancelled
        click(orders, "待付款");
        await(Shop.page(orders), unpaid[0]);
        Shop.settle();
        // 待付款 lists unpaid orders, so the paid one is absent.
        assertFalse(texts(Shop.page(orders)).contains(paid[0]));
        click(row(Shop.page(orders), unpaid[0]), "取消订单");
        Shop.awaitDialog("请选择取消原因", "不想要了");
        Shop.touchInDialog("拍错了，重拍");
        clickInDialog("确定");
        await(() -> !texts(Shop.page(orders)).contains(unpaid[0]));
        assertEquals(5, type(unpaid[1]));

        // paid: remind the seller once
        click(orders, "待发货");
        await(Shop.page(orders), paid[0]);
        Shop.settle();
        click(row(Shop.page(orders), paid[0]), "催单");
        Shop.awaitToast("已提醒卖家尽快发货");
        await(Shop.page(orders), "已催单");

        // shipped: track it, then confirm receipt
        click(orders, "待收货");
        await(Shop.page(orders), shipped[0]);
        Shop.settle();
        click(row(Shop.page(orders), shipped[0]), "查看物流");
        String url = shadowOf(orders).getNextStartedActivity().getStringExtra("url");
        // The tracking number is SF followed by 1000000 plus the order id, so an id of 12 gives
        // SF1000012.
        assertEquals("https://m.kuaidi100.com/result.jsp?nu=SF" + (1000000 + Integer.parseInt(shipped[1])), url);
        click(row(Shop.page(orders), shipped[0]), "确认收货");
        Shop.awaitDialog("请确认已收到货");
        clickInDialog("确定");
        Shop.awaitToast("请留下您的宝贵意见或建议");
        assertEquals(4, type(shipped[1]));

        // cancelled: delete it from the list
        click(orders, "全部");
        await(Shop.page(orders), cancelled[0]);
        Shop.settle();
        click(row(Shop.page(orders), cancelled[0]), "删除订单");
        Shop.awaitDialog("确认要删除订单?");
        clickInDialog("确定");
        await(() -> !texts(Shop.page(orders)).contains(cancelled[0]));
        // Deleting drops the order from the server's full list, while the unpaid order cancelled
        // above stays in it.
        String all = api(Shop.token, "yyorder/getmyorder", "type", "", "page", "1").toString();
        assertFalse(all.contains(cancelled[0]));
        assertTrue(all.contains(unpaid[0]));
    }

    private static RecyclerView recycler(MyOrderActivity orders) {
        return ((com.elvatra.framework.view.recyclerView.XRecyclerView) Shop.page(orders).findViewById(R.id.mRecyclerEntityView)).getRecyclerView();
    }
}
