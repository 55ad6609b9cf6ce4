/*
 * Covers the app's chat, push, web and network handling under Robolectric. Chat tests log the chat
 * client in under a user id, feed it incoming messages with receiveFromPeer, then read the list
 * adapters of the chat and conversation screens. The main-screen test also logs the app in against
 * the local API server and starts TalkService before building the main screen, so a chat session
 * and a user uid exist by then. The push and network tests send broadcasts to the app and idle the
 * main looper so the receivers run before the checks.
 */
package com.mitario.abolhealth.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.elvatra.framework.member.MemberManager;
import com.elvatra.framework.member.UserInfoEntity;
import com.elvatra.framework.x;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.mitario.abolhealth.R;
import com.mitario.abolhealth.TalkService;
import com.mitario.abolhealth.TestServer;
import com.mitario.abolhealth.activity.MainActivity;
import com.mitario.abolhealth.activity.WebActivity;
import com.mitario.abolhealth.activity.home.ChatActivity;
import com.mitario.abolhealth.activity.my.MsgActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class)
public class ChatPushWebTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Logs the chat client out first so no session from an earlier test carries into this one;
        // each test then logs in as its own user or not at all.
        EMClient.getInstance().logout(true);
    }

    /**
     * Logs the chat client in under the given user id; any error the client reports through the
     * callback is rethrown as an AssertionError.
     */
    private void chatLogin(String user) {
        EMClient.getInstance().login(user, "pw", new EMCallBack() {
            public void onSuccess() {
            }

            public void onProgress(int progress, String status) {
            }

            public void onError(int code, String message) {
                throw new AssertionError(message);
            }
        });
    }

    @Test
    public void chatShowsSentAndReceivedMessages() {
        chatLogin("1");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("userId", "2").putExtra("title", "Bob")).setup().get();
        assertEquals("Bob", chat.getSupportActionBar().getTitle());
        ((EditText) chat.findViewById(R.id.et_message)).setText("hello");
        chat.findViewById(R.id.bt_send).performClick();
        EMClient.getInstance().chatManager().receiveFromPeer("2", "hi");
        // Runs queued main-thread work so the incoming message reaches the open chat's list before
        // it is read.
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) chat.findViewById(R.id.list_message);
        // One sent and one received message give two rows, each the sender id, a colon and the
        // text, in the order they arrived.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1: hello", list.getAdapter().getItem(0));
        assertEquals("2: hi", list.getAdapter().getItem(1));
        // With the chat for peer "2" open, the received message counts as read, so that
        // conversation has no unread messages.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("2").getUnreadMsgCount());
    }

    @Test
    public void conversationListCountsUnreadAndOpensTheChat() {
        // The user is 31 and both messages come from peer 3, so the first row of the conversation
        // list should begin with the peer id and its unread count of two, "3 (2)".
        chatLogin("31");
        EMClient.getInstance().chatManager().receiveFromPeer("3", "one");
        EMClient.getInstance().chatManager().receiveFromPeer("3", "two");
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = findList(msg.getWindow().getDecorView());
        assertTrue(((android.widget.TextView) list.getAdapter().getView(0, null, list)).getText().toString().startsWith("3 (2)"));
        // Tapping that row must start ChatActivity with the peer id as its userId extra.
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("userId"));
    }

    /**
     * Depth-first search for the first ListView under the view; returns null when there is none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Registers a 136-prefixed number with eight random digits, logs the app in with it, and waits
     * until the user info holds a nonzero uid, which shows the login reply was handled.
     */
    private void loginApp() throws Exception {
        String mobile = "136" + (10000000 + (int) (Math.random() * 89999999));
        TestServer.register(mobile, "pw1234", "");
        UserInfoEntity user = new UserInfoEntity();
        user.mobile = mobile;
        user.password = "pw1234";
        x.user().login(app, MemberManager.LoginType.MOBILE_NO, user, null);
        TestServer.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return x.user().getUserInfo().uid != 0;
            }
        });
    }

    @Test
    public void mainScreenNotifiesNewMessagesAndSetsThePushAliasToTheUid() throws Exception {
        loginApp();
        // Starts TalkService directly, with flags 0 and start id 1, once the app user exists; the
        // next assertion expects it to have logged the chat client in.
        Robolectric.buildService(TalkService.class).create().startCommand(0, 1);
        assertTrue(EMClient.getInstance().isLoggedInBefore());
        Robolectric.buildActivity(MainActivity.class).setup();
        // The bracketed "[ok]" token in the incoming text is expected to show as "[表情]" in the
        // ticker, after the sender id and a colon.
        EMClient.getInstance().chatManager().receiveFromPeer("7", "[ok]see you");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("7: [表情]see you", notification.tickerText.toString());
        // The notification's content intent must open the chat with that sender, id "7".
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("7", open.getStringExtra("userId"));
        // The main screen stores the logged-in user's uid, as a decimal string, as the alias in
        // the "jpush" preferences.
        assertEquals(x.user().getUserInfo().uid + "",
                app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
    }

    @Test
    public void mainScreenWithoutAUserSetsNoPushAlias() {
        // No user is logged in and the "jpush" preferences are cleared synchronously by commit, so
        // any alias found afterwards could only come from the main screen's start-up.
        x.user().logOut(false);
        app.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().clear().commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
    }

    @Test
    public void openedPushNotificationOpensTheMainScreen() {
        // The broadcast is limited to this app's package and carries a JSON extra with type 1 and
        // id 5; idling the looper lets the receiver run before the started activity is read.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"1\",\"id\":\"5\"}"));
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void webPageShowsTheUrlAndTitleOfItsExtras() {
        // The url and title extras must reach the WebView's last loaded URL and the action bar
        // title unchanged.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class)
                .putExtra("url", "http://m.kuaidi100.com/result.jsp?nu=123").putExtra("title", "物流")).setup().get();
        WebView webview = (WebView) web.findViewById(R.id.webview);
        assertEquals("http://m.kuaidi100.com/result.jsp?nu=123", shadowOf(webview).getLastLoadedUrl());
        assertEquals("物流", web.getSupportActionBar().getTitle());
    }

    @Test
    public void networkReceiverTellsWhenTheNetworkGoes() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi and mobile are both set to DISCONNECTED so the connectivity manager reports no
        // connected network of either type when the broadcast arrives.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals("网络连接不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(ShadowToast.getLatestToast()).isCancelled());
        // Once Wi-Fi reports connected, the next connectivity broadcast must cancel the latest
        // toast, the one shown while the network was down.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
    }
}
