package com.mitario.abolhealth;


import com.facebook.soloader.SoLoader;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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

    /** Registers a user on the server by SMS code; gives its uid. */
    public static int register(String mobile, String password) throws Exception {
        post("yyapp/registerphonecaptcha.html", "number", mobile);
        JSONObject reply = post("yyapp/phoneregister.html", "number", mobile, "captcha", ApiServer.lastCode(mobile),
                "password", password);
        if (reply.optInt("code") != 0) throw new AssertionError(reply.toString());
        return reply.getJSONObject("data").getInt("key_id");
    }
}
