/*
 * Drives the app from its launcher entry to the main screen in one Robolectric test. A fresh
 * account is registered on the local API server, the login screen that the launcher intent names
 * is filled in and submitted, and the main looper runs until a next screen is started. The test
 * then checks four things: login hands over to MainActivity, the login screen finishes itself, no
 * password is kept in its preferences, and the main screen builds five tab pages and is listed by
 * MyApp.
 */
package com.mitario.abolhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.activity.user.LoginActivity;
import com.mitario.abolhealth.view.XBottomTabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class)
public class StartTest {

    @Test
    public void launcherLogsInToTheMainScreenWithItsFiveTabs() throws Exception {
        TestServer.start();
        // Gives an 11-digit number that differs between runs: the random part ranges from 10000000
        // to 99999998, always eight digits, so a draw of 0.5 gives 54999999 and "13754999999".
        String mobile = "137" + (10000000 + (int) (Math.random() * 89999999));
        TestServer.register(mobile, "pw1234", "");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("pw1234");
        login.findViewById(R.id.bt_login).performClick();
        final ShadowApplication shadowApp = shadowOf(app);
        // The login reply arrives asynchronously, so the looper is idled until a started activity
        // is queued; otherwise the next read would find none.
        TestServer.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowApp.peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowApp.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertFalse(app.getSharedPreferences("UserPwd", 0).contains("pwd")); // the password is not stored

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        XBottomTabView tabs = (XBottomTabView) main.findViewById(R.id.mBottomTabView);
        assertEquals(5, tabs.getViewPager().getAdapter().getCount());
        assertTrue(MyApp.getActivities().contains(main));
    }
}
