/*
 * Puts two goods into a logged-in member's favourites through the server API, then walks the
 * favourites screen reached from the "我的" tab. It checks the count in the title, the price and the
 * price-drop line, and that the date header sits above the first row only. It then checks that a
 * row opens its goods details, and that deleting one in edit mode toasts, lowers the count and
 * lowers the server's total. headerAbove reads the header room from the list's first item
 * decoration.
 */
package com.mitario.abolhealth.shop;

import static com.mitario.abolhealth.TestServer.api;
import static com.mitario.abolhealth.shop.Shop.await;
import static com.mitario.abolhealth.shop.Shop.click;
import static com.mitario.abolhealth.shop.Shop.row;
import static com.mitario.abolhealth.shop.Shop.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvatra.framework.view.recyclerView.XRecyclerView;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.TestServer;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.activity.shop.CollectActivity;
import com.mitario.abolhealth.activity.shop.GoodsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 12, job 3: the favourites under their date headers; opening and deleting them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class, qualifiers = "w360dp-h1400dp")
public class ShopCollectTest {

    @Test
    public void favouritesOpenAndDelete() throws Exception {
        Shop.login();
        // Both favourites are made during the same run, so they share one collection date and the
        // list groups them under a single header.
        api(Shop.token, "yymember/collectgoods", "gid", "1", "spec_key", "1");
        api(Shop.token, "yymember/collectgoods", "gid", "2", "spec_key", "1");
        MainActivity main = Shop.tab("我的");
        click(main, "我的收藏");
        final CollectActivity collect = Shop.next(main, CollectActivity.class);
        await(collect, "全部收藏(2)");
        await(collect, "乳清蛋白粉");
        assertTrue(texts(collect).contains("¥39.00") && texts(collect).contains("比收藏时降价0元"));
        // both were collected today: one date header, above the first row only
        RecyclerView rv = ((XRecyclerView) collect.findViewById(R.id.mXRecyclerEntityView)).getRecyclerView();
        assertTrue(headerAbove(rv, 0) > 0);
        assertEquals(0, headerAbove(rv, 1));
        // a row opens its goods
        row(collect.getWindow().getDecorView(), "乳清蛋白粉").performClick();
        await(Shop.next(collect, GoodsDetailsActivity.class), "邮费：免邮费");
        // edit: choose one and delete it
        click(collect, "编辑");
        row(collect.getWindow().getDecorView(), "维生素C咀嚼片").performClick();
        click(collect, "删除");
        Shop.awaitToast("删除成功");
        await(collect, "全部收藏(1)");
        // The deleted name's absence is awaited as a condition rather than asserted at once, so
        // the check holds once the list has redrawn.
        await(() -> !texts(collect).contains("维生素C咀嚼片"));
        // One of the two favourites is left on the server, so its total is 1.
        assertEquals(1, api(Shop.token, "yymember/getmycollect", "page", "1").getJSONObject("data").getInt("total"));
    }

    /** The room the decorations leave above the list's row. */
    private static int headerAbove(RecyclerView rv, int position) {
        Rect out = new Rect();
        // The row must have a laid-out view, since findViewByPosition gives null otherwise; the
        // tall screen in @Config leaves room for both rows.
        View child = rv.getLayoutManager().findViewByPosition(position);
        // Only the first decoration is asked, with a fresh State; it writes its offsets into out,
        // and out.top is the space kept above the row, 0 when no header is drawn there.
        rv.getItemDecorationAt(0).getItemOffsets(out, child, rv, new RecyclerView.State());
        return out.top;
    }
}
