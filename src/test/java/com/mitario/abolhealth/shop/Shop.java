package com.mitario.abolhealth.shop;

import com.mitario.abolhealth.Views;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.elvatra.framework.x;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.TestServer;

import org.robolectric.shadows.ShadowDialog;

import java.util.Map;


/** What the shop tests share: a signed-in user, starting the screens the app starts, and reading what they show. */
final class Shop extends Views {
    static String token;

    /** Registers a new user on the stand-in server and logs the app in as that user; gives the server's user record. */
    static Map<String, Object> login() throws Exception {
        final String mobile = "137" + (10000000 + (int) (Math.random() * 89999999));
        token = TestServer.login(mobile);
        return TestServer.start().userByMobile(mobile);
    }

    /** Lets the requests in flight (e.g. a list's reload) come back: half a second of running the main looper. */
    static void settle() throws Exception {
        final long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Gives the user a balance and a pay password on the server, and refreshes the app's copy of the user. */
    static void wallet(Map<String, Object> me, String money, String payPassword) throws Exception {
        me.put("user_money", money);
        me.put(stubserver.OrderApi.PAY_PASSWORD, payPassword);
        me.put("is_paypass", "1");
        x.user().refreshUserInfo();
        await(() -> money.equals(x.user().getUserInfo().user_money) && "1".equals(x.user().getUserInfo().is_paypass));
    }

    /** Adds an address through the server; gives its id. */
    static String address(String consignee, String mobile, String area, String street, boolean isDefault) throws Exception {
        TestServer.api(token, "yyshipping/addmyshipping", "consignee", consignee, "mobile", mobile, "city", area, "address", street, "is_default", isDefault ? "1" : "2");
        org.json.JSONArray all = TestServer.api(token, "yyshipping/getmyshipping").getJSONArray("data");
        return all.getJSONObject(all.length() - 1).getString("key_id");
    }

    /** The page that the screen's pager (the shop tab's, the order list's) shows now. */
    static View page(Activity main) {
        ViewPager pager = main.findViewById(R.id.mViewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Taps the first view under the root that reacts to taps (e.g. a carousel's first slide). */
    static boolean tapFirst(View v) {
        if (v.hasOnClickListeners()) return v.performClick() || true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tapFirst(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    /** The list row (child of a RecyclerView or ListView) that shows the text. */
    static View row(View root, String text) {
        View v = find(root, text);
        assertNotNull("no \"" + text + "\" in " + texts(root), v);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView || v.getParent() instanceof android.widget.AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** A new user's order of one goods item, paid, shipped, received and reviewed with the stars, through the server. */
    static void review(String goodsId, String spec, int stars, String content) throws Exception {
        String t = TestServer.register("136" + (10000000 + (int) (Math.random() * 89999999)), "secret1", "").getString("token");
        TestServer.api(t, "yyshipping/addmyshipping", "consignee", "李四", "mobile", "13600000000", "city", "110101", "address", "长安街1号", "is_default", "1");
        String order = TestServer.api(t, "yyorder/immediatelybuy", "kid", goodsId, "goods_num", "1", "spec_key", spec).getJSONObject("data").getString("key_id");
        TestServer.api(t, "yyorder/affirmorder", "ord_id", order, "user_note", "", "pay_type", "2");
        TestServer.api(t, "stub/ship", "order_id", order);
        TestServer.api(t, "yyorder/affirmcargo", "ord_id", order);
        String line = TestServer.api(t, "yyorder/getorderinfo", "order_id", order).getJSONObject("data").getJSONArray("child").getJSONObject(0).getString("key_id");
        TestServer.api(t, "yyorder/setcomment", "data", "[{\"order_id\":\"" + line + "\",\"content\":\"" + content + "\",\"goods_rank\":\"" + stars
                + "\",\"deliver_rank\":\"5\",\"service_rank\":\"5\"}]");
    }

    /** A finger's tap (down, then up) on the dialog's view with the text, for views that watch touches. */
    static void touchInDialog(String text) {
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, v);
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }
}
