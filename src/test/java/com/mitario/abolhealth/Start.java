/*
 * Starts TestServer, then launches whichever activity the manifest marks as launcher, on a fixed
 * screen with native graphics, and records it with show. The launcher class is looked up from the
 * package manager's launch intent, so the test follows the manifest. When start.user holds
 * MOBILE:PASSWORD, the test registers that user and fills and submits the login form. It then
 * waits until MainActivity is requested and builds it from that intent. Finally it visits five
 * tabs, idling two seconds before recording each one.
 */
package com.mitario.abolhealth;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.view.XBottomTabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): the stand-in server in-process, MyApp and the manifest's launcher activity under
 * Robolectric; prints the texts of the screen and writes target/screens/start.png. With -Dstart.user=MOBILE:PASSWORD
 * it registers that user on the server, logs in from the login screen and shows each tab of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage finds the manifest's launcher activity; its class name is
        // loaded below and built with the same intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show(launcher, "start");
        String user = System.getProperty("start.user", "");
        if (user.contains(":")) {
            // The split limit of 2 keeps colons inside the password: "m:a:b" gives mobile "m" and
            // password "a:b".
            String[] mobileAndPassword = user.split(":", 2);
            TestServer.register(mobileAndPassword[0], mobileAndPassword[1], "");
            ((EditText) launcher.findViewById(R.id.et_mobile)).setText(mobileAndPassword[0]);
            ((EditText) launcher.findViewById(R.id.et_pwd)).setText(mobileAndPassword[1]);
            launcher.findViewById(R.id.bt_login).performClick();
            // peekNextStartedActivity looks at the queued intent without taking it, so
            // getNextStartedActivity below still finds it.
            final ShadowApplication shadowApp = shadowOf(app);
            TestServer.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    Intent next = shadowApp.peekNextStartedActivity();
                    return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
                }
            });
            // Building MainActivity from the intent the login screen started carries over any
            // extras that screen set.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowApp.getNextStartedActivity()).setup().get();
            XBottomTabView tabs = (XBottomTabView) main.findViewById(R.id.mBottomTabView);
            for (int i = 0; i < 5; i++) {
                tabs.getViewPager().setCurrentItem(i, false);
                // Two seconds of looper time let each tab's requests answer before its picture is
                // taken.
                idle(2000);
                show(main, "tab" + i);
            }
        }
    }

    private static void idle(long millis) throws Exception {
        // Wall-clock deadline: idleUntil keeps running the looper until the clock passes end.
        final long end = System.currentTimeMillis() + millis;
        TestServer.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    /** Prints the visible texts of the activity's screen and writes its picture to target/screens/NAME.png. */
    static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        print(root);
        // setup has laid out the decor view, so this is the window size in pixels: 720x1280 for
        // 360x640 dp at xhdpi. A zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on first use; the return value is ignored because the folder may
        // already exist.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static void print(View view) {
        // Skips views that are not shown or are wholly off screen, and all of their children with
        // them.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Falls back to the hint when the text is empty, so empty input fields still print
            // their hint.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
