/*
 * Drives the shop screens against the test server after logging in and opening the "商城" tab. One
 * test searches by a hot word and by a typed word. Another seeds two reviews, then checks the
 * details page's prices, its review counts and grade filter, the like toggle, and the favourite
 * toggle against the server. A third walks the spec dialog's price and stock for each choice, adds
 * two to the cart and then buys now. Each test starts from the main activity that setUp opens.
 */
package com.mitario.abolhealth.shop;

import static com.mitario.abolhealth.shop.Shop.await;
import static com.mitario.abolhealth.shop.Shop.click;
import static com.mitario.abolhealth.shop.Shop.clickInDialog;
import static com.mitario.abolhealth.shop.Shop.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.mitario.abolhealth.R;
import com.mitario.abolhealth.TestServer;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.activity.shop.ConfirmOrderActivity;
import com.mitario.abolhealth.activity.shop.GoodsDetailsActivity;
import com.mitario.abolhealth.activity.shop.SearchActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 10, jobs 3-7: search, goods details and reviews, like and collect, the spec dialog, add to cart and buy now. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class, qualifiers = "w360dp-h1400dp")
public class ShopGoodsTest {
    /**
     * The main activity on the shop tab, made afresh by setUp before each test.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Shop.login();
        main = Shop.tab("商城");
    }

    @Test
    public void searchByHotWordAndByTypedWord() throws Exception {
        click(main, "搜索商品");
        final SearchActivity search = Shop.next(main, SearchActivity.class);
        await(search, "蛋白粉");
        // Tapping a hot word fills the search box with it, as checked next, before the search
        // button runs the search.
        click(search, "蛋白粉");
        EditText word = search.findViewById(R.id.et_search);
        assertEquals("蛋白粉", word.getText().toString());
        click(search, R.id.btn_search);
        await(search, "热卖 乳清蛋白粉");
        assertFalse(texts(search).contains("维生素C咀嚼片"));
        // A word with no matching goods gives the empty-result line and drops the earlier results.
        word.setText("按摩椅");
        click(search, R.id.btn_search);
        await(search, "没有找到相关商品");
        assertFalse(texts(search).contains("乳清蛋白粉"));
    }

    @Test
    public void detailsWithReviewsLikesAndFavourite() throws Exception {
        // Two reviews graded 5 and 2 give one entry under 好评 and one under 差评, the counts expected
        // once 商品评价 is opened.
        Shop.review("2", "3_5", 5, "口感很好");
        Shop.review("2", "4_5", 2, "有点甜");
        await(Shop.page(main), "热卖 乳清蛋白粉");
        click(Shop.page(main), "热卖 乳清蛋白粉");
        GoodsDetailsActivity details = Shop.next(main, GoodsDetailsActivity.class);
        await(details, "邮费：免邮费");
        String shown = texts(details);
        assertTrue(shown, shown.contains("乳清蛋白粉") && shown.contains("168.00") && shown.contains("¥198.00"));
        // reviews: the counts by grade, and the list filtered by grade
        click(details, "商品评价");
        await(details, "好评(1)");
        await(details, "有点甜");
        assertTrue(texts(details).contains("差评(1)") && texts(details).contains("口感很好"));
        click(details, "差评(1)");
        // Filtering by the bad grade leaves only the grade-2 review's text on screen.
        await(() -> !texts(details).contains("口感很好") && texts(details).contains("有点甜"));
        // like, then unlike: the server's answer and the count
        click(details, R.id.btn_dianzan);
        Shop.awaitToast("点赞成功");
        assertEquals("1", ((android.widget.TextView) details.findViewById(R.id.tv_zhan)).getText().toString());
        click(details, R.id.btn_dianzan);
        Shop.awaitToast("已取消点赞");
        assertEquals("0", ((android.widget.TextView) details.findViewById(R.id.tv_zhan)).getText().toString());
        // collect: the hint, and the favourite on the server
        click(details, R.id.btn_shouchang);
        Shop.awaitDialog("收藏成功");
        // The favourite is checked on the server too: the member's list has total 1 before the
        // second tap removes it.
        JSONObject favourites = TestServer.api(Shop.token, "yymember/getmycollect", "page", "1").getJSONObject("data");
        assertEquals(1, favourites.getInt("total"));
        click(details, R.id.btn_shouchang);
        Shop.awaitDialog("已取消收藏");
    }

    @Test
    public void specPriceThenCartAndBuyNow() throws Exception {
        await(Shop.page(main), "热卖 乳清蛋白粉");
        click(Shop.page(main), "热卖 乳清蛋白粉");
        GoodsDetailsActivity details = Shop.next(main, GoodsDetailsActivity.class);
        await(details, "邮费：免邮费");
        click(details, "加入购物车");
        Shop.awaitDialog("巧克力");
        // a spec must be chosen first
        clickInDialog("确定");
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        // Each flavour and size pair has its own price, and the stock shows with it: 巧克力 800g is
        // 328.00 with 20 left, switching to 香草 shows 318.00, and then 400g shows 168.00 with 30
        // left.
        clickInDialog("巧克力");
        clickInDialog("800g");
        Shop.awaitDialog("328.00", "库存20");
        clickInDialog("香草");
        Shop.awaitDialog("318.00");
        clickInDialog("400g");
        Shop.awaitDialog("168.00", "库存30");
        // The plus button raises the quantity from 1 to 2, which the cart row's goods_num confirms
        // below.
        clickInDialog("+");
        clickInDialog("确定");
        Shop.awaitToast("加入购物车成功");
        JSONObject row = TestServer.api(Shop.token, "yygoods/getcartlist").getJSONArray("data").getJSONObject(0);
        assertEquals("口味:香草 规格:400g", row.getString("spec_key_name"));
        assertEquals(2, row.getInt("goods_num"));
        // A successful add closes the spec dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // buy now: the order is made at once and confirmed on its own screen
        click(details, "立即购买");
        clickInDialog("确定");
        ConfirmOrderActivity confirm = Shop.next(details, ConfirmOrderActivity.class);
        // Buying now uses the quantity of 2 chosen above: 2 × 168.00 with free shipping is 336.00.
        await(confirm, "¥336.00");
        assertTrue(texts(confirm).contains("乳清蛋白粉"));
    }
}
