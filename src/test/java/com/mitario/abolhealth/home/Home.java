package com.mitario.abolhealth.home;

import com.mitario.abolhealth.Views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvatra.framework.member.MemberManager;
import com.elvatra.framework.member.UserInfoEntity;
import com.elvatra.framework.x;
import com.elvatra.step.db.PedometerDB;
import com.mitario.abolhealth.TestServer;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.dialog.select.WheelView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** What the health tests share: a signed-in user, the screens as the app starts them, and what they show. */
final class Home extends Views {
    static String token;

    /** Registers a new user on the stand-in server and logs the app in as that user; gives the server's record of it. */
    static Map<String, Object> login() throws Exception {
        ApiServer server = TestServer.start();
        CONTROLLERS.clear();
        // a new event bus (the screens of earlier tests stay registered on the old one)
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // and the step store of this test's phone
        Field steps = PedometerDB.class.getDeclaredField("instance");
        steps.setAccessible(true);
        if (steps.get(null) != null) ((PedometerDB) steps.get(null)).close();
        steps.set(null, null);
        final String mobile = "136" + (10000000 + (int) (Math.random() * 89999999));
        TestServer.post("yyapp/registerphonecaptcha.html", "number", mobile);
        token = TestServer.post("yyapp/phoneregister.html", "number", mobile, "captcha", ApiServer.lastCode(mobile), "password", "secret1")
                .getJSONObject("data").getString("token");
        UserInfoEntity entity = new UserInfoEntity();
        entity.mobile = mobile;
        entity.password = "secret1";
        x.user().login(RuntimeEnvironment.getApplication(), MemberManager.LoginType.MOBILE_NO, entity, null);
        await(() -> mobile.equals(x.user().getUserInfo().mobile) && x.user().getUserInfo().uid != 0);
        return server.userByMobile(mobile);
    }

    /** Calls the server as the signed-in user, outside the app; fails unless it answers code 0. */
    static JSONObject api(String path, String... keyValues) throws Exception {
        String[] kv = new String[keyValues.length + 2];
        System.arraycopy(keyValues, 0, kv, 0, keyValues.length);
        kv[keyValues.length] = "token";
        kv[keyValues.length + 1] = token;
        JSONObject reply = TestServer.post(path + ".html", kv);
        assertEquals(reply.toString(), 0, reply.optInt("code"));
        return reply;
    }

    /** Waits until the latest dialog shows the text. */
    static void awaitDialog(final String text) throws Exception {
        try {
            await(() -> dialogTexts().contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in the dialog: " + dialogTexts());
        }
    }

    /** Waits until the bottom popup (a calculator's result) shows the text. */
    static void awaitPopup(final String text) throws Exception {
        try {
            await(() -> popupTexts().contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in the popup: " + popupTexts());
        }
    }

    static String popupTexts() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? "" : texts(p.getContentView());
    }

    static <T extends Activity> T start(Class<T> screen) {
        return open(new Intent(RuntimeEnvironment.getApplication(), screen), screen);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** The main screen with the named tab chosen ("首页", "任务", "评估"). */
    static MainActivity tab(String name) {
        MainActivity main = start(MainActivity.class);
        click(main, name);
        return main;
    }

    /** Waits for the screen that the given one asks to start next, starts it, and checks that it is the expected one. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        try {
            await(() -> shadowOf(from).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            // reported below
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from, intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(intent, screen);
    }

    /** Starts the service that the screen asked to start last, and gives it its start command. */
    static <S extends Service> S service(Activity from, Class<S> service) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedService();
            assertNotNull("no " + service.getSimpleName() + " was started", intent);
        } while (!service.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    /** Leaves the screen as the back key does, back to the one under it. */
    static void back(Activity a, Activity to) {
        CONTROLLERS.remove(a).pause().stop().destroy();
        if (to != null) CONTROLLERS.get(to).pause().resume();
    }

    static String dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    /** Taps the item of the grid (the tabs' and the tools' menus). */
    static void item(Activity a, int grid, int position) {
        ((AdapterView<?>) a.findViewById(grid)).performItemClick(null, position, position);
    }

    static void clickInDialog(String text) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Turns the wheels of the open picker to the items (one a wheel, null leaves it) and submits. */
    static void pick(String... items) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ShadowLooper.idleMainLooper();
        int[] n = {0};
        turn(root, items, n);
        ShadowLooper.idleMainLooper();
        clickInDialog("确定");
        ShadowLooper.idleMainLooper();
    }

    private static void turn(View v, String[] items, int[] n) {
        if (v instanceof WheelView) {
            WheelView wheel = (WheelView) v;
            String item = n[0] < items.length ? items[n[0]] : null;
            n[0]++;
            if (item == null) return;
            for (int i = 0; i < 1000 && !item.equals(wheel.getSelectedItem()); i++) wheel.setSelectedIndex(i);
            assertEquals(item, wheel.getSelectedItem());
            return;
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) turn(((ViewGroup) v).getChildAt(i), items, n);
    }
}
