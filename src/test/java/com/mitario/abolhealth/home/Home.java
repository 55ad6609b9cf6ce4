package com.mitario.abolhealth.home;

import com.mitario.abolhealth.Views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.elvatra.step.db.PedometerDB;
import com.mitario.abolhealth.TestServer;
import com.mitario.abolhealth.dialog.select.WheelView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;


/** What the health tests share: a signed-in user, the screens as the app starts them, and what they show. */
final class Home extends Views {
    static String token;

    /** Registers a new user on the stand-in server and logs the app in as that user; gives the server's record of it. */
    static Map<String, Object> login() throws Exception {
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
        token = TestServer.login(mobile);
        return TestServer.start().userByMobile(mobile);
    }

    /** Waits until the server holds n records of the measurement type, i.e. the screen's save has been answered. */
    static void awaitRecords(String type, int n) throws Exception {
        await(() -> TestServer.api(token, "yymember/getuserhealthy", "type", type, "date", "1").getJSONObject("data").getInt("total") >= n);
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

    /** Starts the service that the screen asked to start last, and gives it its start command. */
    static <S extends Service> S service(Activity from, Class<S> service) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedService();
            assertNotNull("no " + service.getSimpleName() + " was started", intent);
        } while (!service.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
    }

    /** Taps the item of the grid (the tabs' and the tools' menus). */
    static void item(Activity a, int grid, int position) {
        ((AdapterView<?>) a.findViewById(grid)).performItemClick(null, position, position);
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
