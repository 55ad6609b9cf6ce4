package com.mitario.abolhealth.shop;

import static com.mitario.abolhealth.shop.Shop.await;
import static com.mitario.abolhealth.shop.Shop.click;
import static com.mitario.abolhealth.shop.Shop.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mitario.abolhealth.R;
import com.mitario.abolhealth.TestServer;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.activity.shop.ConfirmOrderActivity;
import com.mitario.abolhealth.activity.shop.ShoppingCartActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Issue 10, job 8: the cart, from the shop tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class, qualifiers = "w360dp-h1400dp")
public class ShopCartTest {

    @Test
    public void cartTotalsQuantityDeleteFavouriteAndCheckout() throws Exception {
        Shop.login();
        TestServer.api(Shop.token, "yygoods/addcart", "kid", "1", "num", "1", "spec_key", "2");
        TestServer.api(Shop.token, "yygoods/addcart", "kid", "3", "num", "2", "spec_key", "");
        TestServer.api(Shop.token, "yygoods/addcart", "kid", "6", "num", "1", "spec_key", "8");
        MainActivity main = Shop.tab("商城");
        click(main, "购物车");
        final ShoppingCartActivity cart = Shop.next(main, ShoppingCartActivity.class);
        await(cart, "购物车(3)");
        // a row shows its goods and the whole "+" inside the screen
        View vitamins = row(cart.getWindow().getDecorView(), "维生素C咀嚼片"), plus = vitamins.findViewById(R.id.jia);
        int[] at = new int[2];
        plus.getLocationOnScreen(at);
        assertTrue(vitamins.findViewById(R.id.title).getWidth() > 0);
        assertTrue(at[0] + plus.getWidth() <= cart.getWindow().getDecorView().getWidth());
        // nothing chosen: checkout is refused
        click(cart, "结算(0)");
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        // choose the vitamins (120 tablets, 69.00) and the blood pressure meters (2 x 199.00)
        row(cart.getWindow().getDecorView(), "维生素C咀嚼片").findViewById(R.id.mCheckBox).performClick();
        row(cart.getWindow().getDecorView(), "电子血压计").findViewById(R.id.mCheckBox).performClick();
        await(cart, "合计：¥467.00");
        // one more vitamin box: the server takes the count, the total follows
        row(cart.getWindow().getDecorView(), "维生素C咀嚼片").findViewById(R.id.jia).performClick();
        await(cart, "合计：¥536.00");
        assertEquals(2, cartRow("1").getInt("goods_num"));
        // "+" then "-" each tapped twice before the first reply: the row keeps the count the server took
        for (int id : new int[]{R.id.jia, R.id.jian}) {
            View tap = row(cart.getWindow().getDecorView(), "维生素C咀嚼片").findViewById(id);
            tap.performClick();
            tap.performClick();
            Shop.settle();
            await(cart, id == R.id.jia ? "合计：¥605.00" : "合计：¥536.00");
            assertEquals(id == R.id.jia ? 3 : 2, cartRow("1").getInt("goods_num"));
        }
        // edit: the chosen meters go to the favourites, then leave the cart
        row(cart.getWindow().getDecorView(), "维生素C咀嚼片").findViewById(R.id.mCheckBox).performClick();
        click(cart, "编辑");
        click(cart, "移入收藏夹");
        Shop.awaitToast("收藏成功");
        assertEquals(1, TestServer.api(Shop.token, "yymember/getmycollect", "page", "1").getJSONObject("data").getInt("total"));
        click(cart, "删除");
        Shop.clickInDialog("确定");
        await(cart, "购物车(2)");
        assertEquals(2, TestServer.api(Shop.token, "yygoods/getcartlist").getJSONArray("data").length());
        // done editing; checkout of three bags of oats makes an order and leaves the vitamins in the cart
        click(cart, "完成");
        row(cart.getWindow().getDecorView(), "全麦燕麦片").findViewById(R.id.mCheckBox).performClick();
        await(cart, "合计：¥54.90"); // 1kg, a float a hair above 54.90
        row(cart.getWindow().getDecorView(), "全麦燕麦片").findViewById(R.id.jia).performClick();
        await(cart, "合计：¥109.80");
        row(cart.getWindow().getDecorView(), "全麦燕麦片").findViewById(R.id.jia).performClick();
        await(cart, "合计：¥164.70"); // 3 x 54.90 as floats is 164.70001
        click(cart, "结算(1)");
        ConfirmOrderActivity confirm = Shop.next(cart, ConfirmOrderActivity.class);
        await(confirm, "¥174.70");
        JSONArray left = TestServer.api(Shop.token, "yygoods/getcartlist").getJSONArray("data");
        assertEquals(1, left.length());
        assertEquals("1", left.getJSONObject(0).getString("goods_id"));
    }

    /** The cart row of the goods, as the server has it. */
    private static org.json.JSONObject cartRow(String goodsId) throws Exception {
        JSONArray rows = TestServer.api(Shop.token, "yygoods/getcartlist").getJSONArray("data");
        for (int i = 0; i < rows.length(); i++) if (goodsId.equals(rows.getJSONObject(i).getString("goods_id"))) return rows.getJSONObject(i);
        throw new AssertionError("no goods " + goodsId + " in " + rows);
    }
}
