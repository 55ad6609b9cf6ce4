/*
 * Drives x.user().login against TestServer and collects the UserInfoEntity events posted on the
 * default EventBus. setUp starts the server and registers this object, so onUser receives every
 * such event. tearDown unregisters it so later tests do not feed this list. The first test expects
 * a login event followed by an update event from the refresh. The second expects an empty password
 * to end in a toast with no event.
 */
package com.mitario.abolhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvatra.framework.member.MemberManager;
import com.elvatra.framework.member.UserInfoEntity;
import com.elvatra.framework.x;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class)
public class LoginTest {
    private final List<UserInfoEntity> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus's default POSTING mode delivers on the posting thread, so events fills while
     * idleUntil runs the looper.
     */
    @Subscribe
    public void onUser(UserInfoEntity entity) {
        events.add(entity);
    }

    private UserInfoEntity user(String mobile, String password) {
        UserInfoEntity entity = new UserInfoEntity();
        entity.mobile = mobile;
        entity.password = password;
        return entity;
    }

    @Test
    public void registeredUserLogsInAndIsRefreshedThroughItsSession() throws Exception {
        // Builds an eleven-digit mobile: 139 followed by a number from 10000000 to 99999998. A
        // fresh number each run keeps registration from clashing with users from earlier runs.
        String mobile = "139" + (10000000 + (int) (Math.random() * 89999999));
        // The key_id in the registration reply is the uid that the login events must carry.
        int uid = TestServer.register(mobile, "secret1", "").getInt("key_id");
        x.user().login(RuntimeEnvironment.getApplication(), MemberManager.LoginType.MOBILE_NO, user(mobile, "secret1"), null);
        // Waits until both the login event and the update event have arrived.
        TestServer.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events.size() == 2;
            }
        });
        assertEquals(UserInfoEntity.Event.EVENT_LOGIN, events.get(0).event_type);
        assertEquals(uid, events.get(0).uid);
        // the refresh after login reaches the server as the same user, through the session cookie
        assertEquals(UserInfoEntity.Event.EVENT_UPDATE, events.get(1).event_type);
        assertEquals(mobile, events.get(1).mobile);
        // The user cached in x.user() must agree with the uid from registration.
        assertEquals(uid, x.user().getUserInfo().uid);
    }

    @Test
    public void emptyPasswordStopsTheLoginWithAToast() {
        x.user().login(RuntimeEnvironment.getApplication(), MemberManager.LoginType.MOBILE_NO, user("13900000000", ""), null);
        // Only the main looper is idled, since the empty password is expected to stop the login
        // before any request is awaited.
        ShadowLooper.idleMainLooper();
        assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }
}
