package com.mitario.abolhealth;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

/** Shared by the area test helpers: the texts a screen shows, and tapping a view by its text. */
public class Views {
    public static void await(Callable<Boolean> done) throws Exception {
        TestServer.idleUntil(done);
    }

    /** Waits until the screen shows the text. */
    public static void await(final Activity a, final String text) throws Exception {
        try {
            await(() -> texts(a).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + texts(a));
        }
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
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    public static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }
}
