// Stand-in replacement for the app's HTTP backend (index.php/app/...), for running and testing on this machine: core server.
package stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes on the path alone (any host): the part after "index.php/app/", lower-cased, without ".html", e.g. "yyapp/login".
 * Area classes listed in the resource stubserver/areas.txt are built with this server and register their handlers.
 * Every reply is {"code":0,"msg":...,"data":...}; a handler returns {@link #ok} or throws {@link Fail}; a String reply is sent as HTML.
 * Keys of a user record starting with "_" (e.g. "_password") stay on the server.
 */
public class ApiServer {

    public interface Handler {
        Object handle(Req q) throws Exception;
    }

    /** A non-zero reply: code 5 means not logged in, 1 a refused request. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class Upload {
        public final String name;
        public final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    public static final ObjectMapper JSON = new ObjectMapper();
    private static final Map<String, String> LAST_CODES = new ConcurrentHashMap<>();
    private static final long CODE_LIFE = 10 * 60 * 1000L;

    public final SecureRandom random = new SecureRandom();
    public final Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // number|purpose -> {code, expiry millis}
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer server;

    public static ApiServer start(int port) throws Exception {
        ApiServer s = new ApiServer();
        InputStream in = ApiServer.class.getResourceAsStream("/stubserver/areas.txt");
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = r.readLine()) != null; ) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) Class.forName(line.trim()).getConstructor(ApiServer.class).newInstance(s);
        }
        r.close();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.server.createContext("/", s::serve);
        s.server.start();
        return s;
    }

    public static void main(String[] args) throws Exception {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ApiServer listening on http://127.0.0.1:" + s.port() + "/");
        System.out.flush();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** The handler registered for the path, or null; lets one area reuse another's computation. */
    public Handler handler(String path) {
        return routes.get(path);
    }

    public static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    public static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    /** One page of a list in the form the app's XPage reads; the page number comes from the "page" param. */
    public static Map<String, Object> page(Req q, List<?> all) {
        int size = 10, page = Math.max(1, q.num("page", 1));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("page", page);
        m.put("totalPages", (all.size() + size - 1) / size);
        m.put("pageSize", size);
        m.put("total", all.size());
        m.put("data", new ArrayList<Object>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
        return m;
    }

    /** A user record as the app sees it: without the server-side "_" keys. */
    public static Map<String, Object> view(Map<String, Object> user) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : user.entrySet()) if (!e.getKey().startsWith("_")) m.put(e.getKey(), e.getValue());
        return m;
    }

    public Map<String, Object> user(Object id) {
        try {
            return users.get(Integer.valueOf(String.valueOf(id).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Map<String, Object> userByMobile(String mobile) {
        for (Map<String, Object> u : users.values()) if (mobile.equals(u.get("mobile")) || mobile.equals(u.get("username"))) return u;
        return null;
    }

    /** A new random 6-digit SMS code for the number and purpose; printed, and kept for {@link #lastCode}. */
    public String sendCode(String mobile, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "|" + purpose, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFE)});
        LAST_CODES.put(mobile, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        System.out.flush();
        return code;
    }

    /** Uses up the code if it is the live one for the number and purpose, else fails. */
    public void checkCode(String mobile, String purpose, String code) {
        String[] c = codes.get(mobile + "|" + purpose);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() > Long.parseLong(c[1])) throw fail("验证码错误或已过期");
        codes.remove(mobile + "|" + purpose);
    }

    public static String lastCode(String mobile) {
        return LAST_CODES.get(mobile);
    }

    /** Stores an uploaded file and gives the path ("/upload/yyyyMMdd/xxxx.ext") under which this server serves it. */
    public String store(String name, byte[] bytes) {
        int dot = name.lastIndexOf('.');
        String path = "/upload/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + hex(8) + (dot < 0 ? "" : name.substring(dot).toLowerCase());
        files.put(path, bytes);
        return path;
    }

    String hex(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** One request: its params (query, form or multipart), uploaded files, and the session. */
    public class Req {
        public final HttpExchange ex;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Upload> files = new HashMap<>();

        Req(HttpExchange ex, String path) {
            this.ex = ex;
            this.path = path;
        }

        public ApiServer server() {
            return ApiServer.this;
        }

        /** The param, or "" when absent. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int num(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The session's user, by the PHPSESSID cookie, a "token" header or a "token" param; null when none. */
        public Map<String, Object> userOrNull() {
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            Matcher m = Pattern.compile("PHPSESSID=([^;\\s]+)").matcher(cookie == null ? "" : cookie);
            for (String token : new String[]{params.get("token"), ex.getRequestHeaders().getFirst("token"), m.find() ? m.group(1) : null}) {
                Integer id = token == null ? null : sessions.get(token);
                if (id != null) return users.get(id);
            }
            return null;
        }

        /** The session's user; replies code 5 "please log in" when there is none. */
        public Map<String, Object> user() {
            Map<String, Object> u = userOrNull();
            if (u == null) throw new Fail(5, "请先登录");
            return u;
        }

        /** Starts a session for the user (cookie on this reply) and gives the user object with its token. */
        public Map<String, Object> login(Map<String, Object> user) {
            String token = hex(16);
            sessions.put(token, (Integer) user.get("key_id"));
            ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + token + "; Path=/");
            Map<String, Object> m = view(user);
            m.put("token", token);
            return m;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getPath();
            byte[] file = files.get(raw);
            if (file != null) {
                reply(ex, 200, URLConnection.guessContentTypeFromName(raw), file);
                return;
            }
            String path = raw.toLowerCase();
            int at = path.indexOf("index.php/app/");
            path = at >= 0 ? path.substring(at + "index.php/app/".length()) : path.replaceAll("^/+", "");
            path = path.replaceAll("/+$", "").replaceAll("\\.html$", "");
            Req q = new Req(ex, path);
            form(q.params, ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.toLowerCase().startsWith("multipart/form-data")) multipart(q, body, type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
            else form(q.params, new String(body, StandardCharsets.UTF_8));
            Object out;
            Handler h = routes.get(path);
            try {
                out = h == null ? new Fail(404, "接口不存在: " + path) : h.handle(q);
            } catch (Fail f) {
                out = f;
            } catch (Exception e) {
                e.printStackTrace();
                out = new Fail(500, "服务器错误: " + e);
            }
            if (out instanceof Fail) {
                Map<String, Object> m = ok(((Fail) out).getMessage(), null);
                m.put("code", ((Fail) out).code);
                out = m;
            }
            if (out instanceof String) reply(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            else reply(ex, 200, "application/json; charset=utf-8", JSON.writeValueAsBytes(out));
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(Map<String, String> params, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(Req q, byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int i = indexOf(body, delim, 0), next; i >= 0; i = next) {
            int start = i + delim.length + 2; // past the delimiter and its CRLF
            next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name == null) continue;
            if (file == null) q.params.put(name, new String(content, StandardCharsets.UTF_8));
            else q.files.put(name, new Upload(file, content));
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
