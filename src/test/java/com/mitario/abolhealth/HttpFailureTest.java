/*
 * Checks x.http().post when nothing listens at the target address. The progress dialog must be
 * showing while the request runs, and onFinished must run exactly once. The dialog must be gone
 * afterwards, onSuccess must never be reached, and the latest toast must carry the failure text.
 * The test points the abolhealth.server system property at the dead address, and tearDown restores
 * the property.
 */
package com.mitario.abolhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.elvatra.framework.http.XCallback;
import com.elvatra.framework.x;
import com.fasterxml.jackson.core.type.TypeReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServer.App.class)
public class HttpFailureTest {
    /**
     * Read when the instance is created, with "" if unset, so tearDown can put the old value back
     * for later tests.
     */
    private final String server = System.getProperty("abolhealth.server", "");
    private int finished;

    @After
    public void tearDown() {
        System.setProperty("abolhealth.server", server);
    }

    @Test
    public void unreachableServerIsToldToTheUserAndStillFinishesOnceWithTheDialogGone() throws Exception {
        // Binding port 0 takes a free port from the OS. Closing the socket at once leaves that
        // port with no listener, so connecting to it should be refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("abolhealth.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Dialog dialog = new Dialog(activity);
        x.http().post(activity, "index.php/app/yyapp/login.html", null, dialog, new XCallback.XCallbackEntity<Object>() {
            @Override
            public void onSuccess(int code, String msg, Object data) {
                throw new AssertionError("no reply to deliver");
            }

            @Override
            public TypeReference getTypeReference() {
                return null;
            }

            @Override
            public void onFinished() {
                finished++;
            }
        });
        assertTrue(dialog.isShowing());
        // Runs the main looper until onFinished has been counted; the assertions that follow then
        // require exactly one call.
        TestServer.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return finished > 0;
            }
        });
        assertEquals(1, finished);
        assertFalse(dialog.isShowing());
        // The toast text must match the app's message character for character.
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }
}
