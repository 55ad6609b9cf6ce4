package com.mitario.abolhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitario.abolhealth.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Shared by the area test helpers: the screens as the app starts them, the texts they show, and tapping a view by its text. */
public class Views {
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    public static void await(Callable<Boolean> done) throws Exception {
        try {
            TestServer.idleUntil(done);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Waits until the screen shows the text. */
    public static void await(Activity a, String text) throws Exception {
        await(a.getWindow().getDecorView(), text);
    }

    public static void await(final View v, final String text) throws Exception {
        try {
            await(() -> texts(v).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + texts(v));
        }
    }

    public static void awaitToast(final String text) throws Exception {
        try {
            await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + ShadowToast.getTextOfLatestToast() + "\", not \"" + text + "\"");
        }
    }

    /** Starts the screen as the system does: created, started and resumed. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        CONTROLLERS.put(c.get(), c);
        return c.get();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The screen comes back to the front (another one on top of it closed). */
    public static void resume(Activity a) {
        CONTROLLERS.get(a).pause().resume();
    }

    /** Leaves the screen as the back key does, back to the one under it. */
    public static void back(Activity a, Activity to) {
        CONTROLLERS.remove(a).pause().stop().destroy();
        if (to != null) resume(to);
    }

    /** The main screen with the named tab of its bottom bar chosen ("首页", "任务", "商城", "我的"). */
    public static MainActivity tab(String name) {
        MainActivity main = start(MainActivity.class);
        ViewGroup bar = main.findViewById(R.id.mBottomTabView);
        click(bar.getChildAt(bar.getChildCount() - 1), name); // the tab strip, under the pages
        return main;
    }

    /** The intent of the screen that the given one started next, checked to be the expected screen. */
    public static Intent started(final Activity from, Class<?> screen) throws Exception {
        try {
            await(() -> shadowOf(from).peekNextStartedActivity() != null);
        } catch (AssertionError e) {
            throw new AssertionError("nothing was started from " + from + ": " + e.getMessage());
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen that the given one asks to start next, and checks that it is the expected one. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        return start(screen, started(from, screen));
    }

    /** Waits until the latest dialog shows all the texts. */
    public static void awaitDialog(final String... texts) throws Exception {
        try {
            await(() -> {
                for (String t : texts) if (!dialogTexts().contains(t)) return false;
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError("dialog shows " + dialogTexts());
        }
    }

    /** The texts of the dialog shown last, "" when none shows. */
    public static String dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    public static void clickInDialog(String text) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The texts of the shown views under the root, one "|" after each. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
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
}
