package com.elvatra.framework;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The server's address. The system property abolhealth.server (e.g. http://127.0.0.1:8080/), when
 * set, replaces it, and requests to the placeholder hosts (*.example) and to the weather API go there too, path kept.
 */
public class XMeatUrl {
    private static final String HOST = "https://www.health-app.example/";

    public static String getHostUrl() {
        String server = System.getProperty("abolhealth.server");
        if (TextUtils.isEmpty(server)) return HOST;
        return server.endsWith("/") ? server : server + "/";
    }

    /** Image path to full URL: empty stays "", relative paths are joined to the host. */
    public static String getUrlAll(String path) {
        return TextUtils.isEmpty(path) ? "" : getUrl(path);
    }

    /** Request URL: relative paths joined to the host, placeholder hosts moved to the set server. */
    public static String getUrl(String url) {
        if (!url.startsWith("http")) return getHostUrl() + url.replaceFirst("^/", "");
        int start = url.indexOf("//") + 2, end = url.indexOf('/', start);
        if (end < 0) end = url.length();
        String host = url.substring(start, end).replaceFirst(":\\d+$", "");
        if (TextUtils.isEmpty(System.getProperty("abolhealth.server")) || !(host.endsWith(".example") || host.equals("api.jisuapi.com"))) return url;
        // characters past ASCII percent-encoded, as the phone's HTTP stack sends them
        return getHostUrl() + Uri.encode(url.substring(Math.min(end + 1, url.length())), "/?&=:%+,;@!$'()*[]#-._~");
    }
}
