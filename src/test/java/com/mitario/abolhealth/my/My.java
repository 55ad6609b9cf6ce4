package com.mitario.abolhealth.my;

import com.mitario.abolhealth.Views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.framework.member.MemberManager;
import com.elvatra.framework.member.UserInfoEntity;
import com.elvatra.framework.x;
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

/** What the "my" area tests share: a signed-in user, the screens the app starts, and what they show. */
final class My extends Views {
    static String mobile, token;

    static String newMobile() {
        return "135" + (10000000 + (int) (Math.random() * 89999999));
    }

    /** Registers a new user on the stand-in server and logs the app in as that user; gives the server's user record. */
    static Map<String, Object> login() throws Exception {
        ApiServer server = TestServer.start();
        mobile = newMobile();
        token = register(mobile, "");
        UserInfoEntity entity = new UserInfoEntity();
        entity.mobile = mobile;
        entity.password = "secret1";
        x.user().login(RuntimeEnvironment.getApplication(), MemberManager.LoginType.MOBILE_NO, entity, null);
        await(() -> mobile.equals(x.user().getUserInfo().mobile));
        return server.userByMobile(mobile);
    }

    /** Registers a user straight on the server, with the referrer uid (or ""); gives its session token. */
    static String register(String number, String referrer) throws Exception {
        TestServer.post("yyapp/registerphonecaptcha.html", "number", number);
        return TestServer.post("yyapp/phoneregister.html", "number", number, "captcha", ApiServer.lastCode(number), "password", "secret1",
                "recommendUid", referrer).getJSONObject("data").getString("token");
    }

    /** Calls the server as the user of the token, outside the app; fails unless it answers code 0. */
    static JSONObject api(String token, String path, String... keyValues) throws Exception {
        String[] kv = new String[keyValues.length + 2];
        System.arraycopy(keyValues, 0, kv, 0, keyValues.length);
        kv[keyValues.length] = "token";
        kv[keyValues.length + 1] = token;
        JSONObject reply = TestServer.post(path, kv);
        assertEquals(reply.toString(), 0, reply.optInt("code"));
        return reply;
    }

    static void awaitToast(final String text) throws Exception {
        try {
            await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + ShadowToast.getTextOfLatestToast() + "\", not \"" + text + "\"");
        }
    }

    private static final Map<Activity, ActivityController<?>> controllers = new java.util.HashMap<>();

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        controllers.put(c.get(), c);
        return c.get();
    }

    /** The screen comes back to the front (another one on top of it closed). */
    static void resume(Activity a) {
        controllers.get(a).pause().resume();
    }

    /** The main screen with the "我的" tab chosen. */
    static MainActivity myTab() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        click(main, "我的");
        return main;
    }

    /** The intent of the screen that the given one started next, checked to be the expected screen. */
    static Intent started(final Activity from, Class<?> screen) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen that the given one asks to start next, and checks that it is the expected one. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        return start(screen, started(from, screen));
    }

    /** Taps the entry (view id) on the screen, then starts the screen it opens. */
    static <T extends Activity> T open(Activity from, int entry, Class<T> screen) throws Exception {
        click(from, entry);
        return next(from, screen);
    }

    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The list row (child of a RecyclerView) that shows the text. */
    static View row(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in " + texts(a), v);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
