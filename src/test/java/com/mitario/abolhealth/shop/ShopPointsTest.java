/*
 * Walks the points mall from the "我的" tab with a member given 150 points and one default address.
 * An 800-point item is refused. A 100-point item is liked and exchanged through the confirm and
 * pay-success screens, the points drop to 50, and the records list shows one exchange. Last, a
 * details screen started with no sticky event to feed it must take the exchange tap without
 * failing.
 */
package com.mitario.abolhealth.shop;

import static com.mitario.abolhealth.shop.Shop.await;
import static com.mitario.abolhealth.shop.Shop.click;
import static com.mitario.abolhealth.shop.Shop.row;
import static com.mitario.abolhealth.shop.Shop.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mitario.abolhealth.R;
import com.mitario.abolhealth.TestServer;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.activity.my.money.IntegralExchangeActivity;
import com.mitario.abolhealth.activity.shop.ConfirmOrderActivity;
import com.mitario.abolhealth.activity.shop.CreditsExchangeInfoActivity;
import com.mitario.abolhealth.activity.shop.PaySuccessActivity;
import com.mitario.abolhealth.activity.shop.RecordConversionActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** Issue 12, job 4: exchanging points for an item, liking it, and the exchange records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class, qualifiers = "w360dp-h1400dp")
public class ShopPointsTest {

    @Test
    public void exchangeLikeAndRecords() throws Exception {
        Map<String, Object> me = Shop.login();
        // Setting pay_points on the member map gives the member 150 points, as the later read of
        // 50 shows.
        me.put("pay_points", "150");
        Shop.address("张三", "13800000001", "440305", "科技园1号", true);
        MainActivity main = Shop.tab("我的");
        click(main, "积分兑换");
        IntegralExchangeActivity mall = Shop.next(main, IntegralExchangeActivity.class);
        await(mall, "体脂秤兑换券");
        // 800 points are more than the user has
        row(mall.getWindow().getDecorView(), "体脂秤兑换券").performClick();
        CreditsExchangeInfoActivity scale = Shop.next(mall, CreditsExchangeInfoActivity.class);
        await(scale, "智能体脂秤");
        click(scale, "立即兑换");
        Shop.awaitToast("积分不足");
        // 100 points are enough: like it, then exchange it
        row(mall.getWindow().getDecorView(), "维生素C兑换券").performClick();
        CreditsExchangeInfoActivity info = Shop.next(mall, CreditsExchangeInfoActivity.class);
        await(info, "维生素C咀嚼片");
        assertTrue(texts(info).contains("共计1件,总计100积分"));
        click(info, R.id.btn_dianzan);
        Shop.awaitToast("点赞成功");
        assertEquals("1", ((TextView) info.findViewById(R.id.tv_zhan)).getText().toString());
        click(info, "立即兑换");
        ConfirmOrderActivity confirm = Shop.next(info, ConfirmOrderActivity.class);
        await(confirm, "收货人:张三");
        // A points exchange goes from submit straight to the success screen, with no pay dialog.
        click(confirm, "提交订单");
        PaySuccessActivity success = Shop.next(confirm, PaySuccessActivity.class);
        await(success, "收货人：张三");
        // 150 − 100 leaves 50 points.
        assertEquals("50", me.get("pay_points"));
        // the records, from the mall
        click(mall, R.id.btn_dhjl);
        RecordConversionActivity records = Shop.next(mall, RecordConversionActivity.class);
        await(records, "维生素C兑换券");
        // The title counts the records: one exchange so far.
        assertEquals("兑换记录(1)", records.getSupportActionBar().getTitle().toString());
        // made anew after the process was killed, with no item left to load: exchanging does nothing
        EventBus.getDefault().removeAllStickyEvents();
        click(Shop.start(CreditsExchangeInfoActivity.class), "立即兑换");
    }
}
