package com.mitario.abolhealth.shop;

import com.mitario.abolhealth.Views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.elvatra.framework.member.MemberManager;
import com.elvatra.framework.member.UserInfoEntity;
import com.elvatra.framework.x;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.TestServer;
import com.mitario.abolhealth.activity.MainActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** What the shop tests share: a signed-in user, starting the screens the app starts, and reading what they show. */
final class Shop extends Views {
    static String token;

    /** Registers a new user on the stand-in server and logs the app in as that user; gives the server's user record. */
    static Map<String, Object> login() throws Exception {
        ApiServer server = TestServer.start();
        final String mobile = "137" + (10000000 + (int) (Math.random() * 89999999));
        token = register(mobile);
        UserInfoEntity entity = new UserInfoEntity();
        entity.mobile = mobile;
        entity.password = "secret1";
        x.user().login(RuntimeEnvironment.getApplication(), MemberManager.LoginType.MOBILE_NO, entity, null);
        await(() -> mobile.equals(x.user().getUserInfo().mobile) && x.user().getUserInfo().uid != 0);
        return server.userByMobile(mobile);
    }

    /** Registers a user straight on the server; gives its session token. */
    static String register(String mobile) throws Exception {
        TestServer.post("yyapp/registerphonecaptcha.html", "number", mobile);
        return TestServer.post("yyapp/phoneregister.html", "number", mobile, "captcha", ApiServer.lastCode(mobile), "password", "secret1")
                .getJSONObject("data").getString("token");
    }

    /** Calls the server as the user of the token, outside the app; fails unless it answers code 0. */
    static JSONObject api(String token, String path, String... keyValues) throws Exception {
        String[] kv = new String[keyValues.length + 2];
        System.arraycopy(keyValues, 0, kv, 0, keyValues.length);
        kv[keyValues.length] = "token";
        kv[keyValues.length + 1] = token;
        JSONObject reply = TestServer.post(path + ".html", kv);
        assertEquals(reply.toString(), 0, reply.optInt("code"));
        return reply;
    }

    public static void await(Callable<Boolean> done) throws Exception {
        try {
            TestServer.idleUntil(done);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Lets the requests in flight (e.g. a list's reload) come back: half a second of running the main looper. */
    static void settle() throws Exception {
        final long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Waits until the screen shows the text. */
    public static void await(Activity a, String text) throws Exception {
        await(a.getWindow().getDecorView(), text);
    }

    static void await(final View v, final String text) throws Exception {
        try {
            await(() -> texts(v).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + texts(v));
        }
    }

    /** Waits until the latest dialog shows all the texts. */
    static void awaitDialog(final String... texts) throws Exception {
        try {
            await(() -> {
                for (String t : texts) if (!dialogTexts().contains(t)) return false;
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError("dialog shows " + dialogTexts());
        }
    }

    static void awaitToast(final String text) throws Exception {
        try {
            await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + ShadowToast.getTextOfLatestToast() + "\", not \"" + text + "\"");
        }
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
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
        api(token, "yyshipping/addmyshipping", "consignee", consignee, "mobile", mobile, "city", area, "address", street, "is_default", isDefault ? "1" : "2");
        org.json.JSONArray all = api(token, "yyshipping/getmyshipping").getJSONArray("data");
        return all.getJSONObject(all.length() - 1).getString("key_id");
    }

    /** The main screen with the named tab chosen ("商城", "我的"). */
    static MainActivity tab(String name) throws Exception {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        click(main, name);
        return main;
    }

    /** Starts the screen that the given one asks to start next, and checks that it is the expected one. */
    static <T extends Activity> T next(final Activity from, Class<T> screen) throws Exception {
        return nextController(from, screen).get();
    }

    static <T extends Activity> ActivityController<T> nextController(final Activity from, Class<T> screen) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The page that the screen's pager (the shop tab's, the order list's) shows now. */
    static View page(Activity main) {
        ViewPager pager = main.findViewById(R.id.mViewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    static String dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    /** Taps the shown view with the text, or the nearest of its parents that reacts to taps. */
    public static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no \"" + text + "\" in " + texts(root), v);
        while (!v.hasOnClickListeners() && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    public static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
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
        String t = register("136" + (10000000 + (int) (Math.random() * 89999999)));
        api(t, "yyshipping/addmyshipping", "consignee", "李四", "mobile", "13600000000", "city", "110101", "address", "长安街1号", "is_default", "1");
        String order = api(t, "yyorder/immediatelybuy", "kid", goodsId, "goods_num", "1", "spec_key", spec).getJSONObject("data").getString("key_id");
        api(t, "yyorder/affirmorder", "ord_id", order, "user_note", "", "pay_type", "2");
        api(t, "stub/ship", "order_id", order);
        api(t, "yyorder/affirmcargo", "ord_id", order);
        String line = api(t, "yyorder/getorderinfo", "order_id", order).getJSONObject("data").getJSONArray("child").getJSONObject(0).getString("key_id");
        api(t, "yyorder/setcomment", "data", "[{\"order_id\":\"" + line + "\",\"content\":\"" + content + "\",\"goods_rank\":\"" + stars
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

    static void clickInDialog(String text) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }
}
