package com.mitario.abolhealth.my;

import com.mitario.abolhealth.Views;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.mitario.abolhealth.TestServer;

import org.robolectric.shadows.ShadowDialog;

import java.util.Map;


/** What the "my" area tests share: a signed-in user, the screens the app starts, and what they show. */
final class My extends Views {
    static String mobile, token;

    static String newMobile() {
        return "135" + (10000000 + (int) (Math.random() * 89999999));
    }

    /** Registers a new user on the stand-in server and logs the app in as that user; gives the server's user record. */
    static Map<String, Object> login() throws Exception {
        mobile = newMobile();
        token = TestServer.login(mobile);
        return TestServer.start().userByMobile(mobile);
    }

    /** Registers a user straight on the server, with the referrer uid (or ""); gives its session token. */
    static String register(String number, String referrer) throws Exception {
        return TestServer.register(number, "secret1", referrer).getString("token");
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
