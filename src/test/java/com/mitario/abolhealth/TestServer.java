package com.mitario.abolhealth;


import com.elvatra.framework.member.MemberManager;
import com.elvatra.framework.member.UserInfoEntity;
import com.elvatra.framework.x;
import com.facebook.soloader.SoLoader;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * Shared by the tests: the stand-in API server started once in-process, the abolhealth.server
 * setting pointed at it, and a wait that runs the main looper until the replies have arrived.
 */
public final class TestServer {
    private static ApiServer server;

    /** Application for Robolectric tests: MyApp with Fresco's native loader in test mode. */
    public static class App extends MyApp {
        @Override
        public void onCreate() {
            SoLoader.setInTestMode();
            super.onCreate();
        }
    }

    /** Starts the server on first use and (again) points the app at it; call it before each test. */
    public static synchronized ApiServer start() throws Exception {
        if (server == null) server = ApiServer.start(0);
        System.setProperty("abolhealth.server", "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** Runs the main looper until done is true; fails after ten seconds. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting on the main looper");
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** POSTs a form straight to the server (not through the app) and gives the reply's JSON. */
    public static JSONObject post(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + start().port() + "/index.php/app/" + path).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        in.close();
        return new JSONObject(body.toString("UTF-8"));
    }

    /** Registers a user on the server by SMS code, with the referrer's uid or ""; gives the reply's data (key_id, token). */
    public static JSONObject register(String mobile, String password, String referrer) throws Exception {
        post("yyapp/registerphonecaptcha.html", "number", mobile);
        JSONObject reply = post("yyapp/phoneregister.html", "number", mobile, "captcha", ApiServer.lastCode(mobile),
                "password", password, "recommendUid", referrer);
        if (reply.optInt("code") != 0) throw new AssertionError(reply.toString());
        return reply.getJSONObject("data");
    }

    /** Registers a new user (password "secret1") and logs the app in as that user; gives its session token. */
    public static String login(final String mobile) throws Exception {
        String token = register(mobile, "secret1", "").getString("token");
        UserInfoEntity entity = new UserInfoEntity();
        entity.mobile = mobile;
        entity.password = "secret1";
        x.user().login(RuntimeEnvironment.getApplication(), MemberManager.LoginType.MOBILE_NO, entity, null);
        idleUntil(() -> mobile.equals(x.user().getUserInfo().mobile) && x.user().getUserInfo().uid != 0);
        return token;
    }

    /** Calls the server (path without ".html") as the user of the token, outside the app; fails unless it answers code 0. */
    public static JSONObject api(String token, String path, String... keyValues) throws Exception {
        String[] kv = Arrays.copyOf(keyValues, keyValues.length + 2);
        kv[keyValues.length] = "token";
        kv[keyValues.length + 1] = token;
        JSONObject reply = post(path + ".html", kv);
        if (reply.optInt("code") != 0) throw new AssertionError(reply.toString());
        return reply;
    }
}
