package com.mitario.abolhealth.shop;

import static com.mitario.abolhealth.shop.Shop.await;
import static com.mitario.abolhealth.shop.Shop.click;
import static com.mitario.abolhealth.shop.Shop.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mitario.abolhealth.TestServer;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.mitario.abolhealth.R;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.activity.shop.GoodsDetailsActivity;
import com.mitario.abolhealth.fragment.main.ShopFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Issue 10, jobs 1-2: the shop tab's featured page with its ads, and its category pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class, qualifiers = "w360dp-h1400dp")
public class ShopBrowseTest {

    @Before
    public void setUp() throws Exception {
        Shop.login();
    }

    /** The carousel that shows the two ads (a rebound header may still show its earlier placeholder). Its first child holds the slides. */
    private static ViewGroup ads(View v) {
        if (v.getId() == R.id.mXSlidingPlayView && ((ViewPager) ((ViewGroup) v).getChildAt(0)).getAdapter().getCount() == 2) return (ViewGroup) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewGroup found = ads(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void featuredAndCategoryPagesShowTheirGoods() throws Exception {
        final MainActivity main = Shop.tab("商城");
        // the featured page: the recommended goods only
        await(Shop.page(main), "智能体脂秤");
        String featured = texts(Shop.page(main));
        assertTrue(featured, featured.contains("乳清蛋白粉") && featured.contains("168.00") && featured.contains("120件已售"));
        assertFalse(featured, featured.contains("血糖仪套装"));
        // the carousel's first ad opens its goods
        await(() -> ads(Shop.page(main)) != null);
        assertTrue(Shop.tapFirst(ads(Shop.page(main)).getChildAt(0)));
        Shop.await(Shop.next(main, GoodsDetailsActivity.class), "乳清蛋白粉");
        // the category tabs come from the server; each page lists its category's goods
        await(main, "健康器械");
        click(main, "健康器械");
        await(Shop.page(main), "血糖仪套装");
        assertFalse(texts(Shop.page(main)).contains("乳清蛋白粉"));
        click(main, "营养膳食");
        await(Shop.page(main), "全麦燕麦片");
        assertFalse(texts(Shop.page(main)).contains("血糖仪套装"));
        // the system recreates the shop's pages (e.g. the screen turned); each category page lists its goods again
        ActivityController<FragmentActivity> turned = Robolectric.buildActivity(FragmentActivity.class).setup();
        turned.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShopFragment()).commitNow();
        await(turned.get(), "健康器械");
        turned.recreate();
        await(turned.get(), "健康器械");
        click(turned.get(), "健康器械");
        await(Shop.page(turned.get()), "血糖仪套装");
    }
}
