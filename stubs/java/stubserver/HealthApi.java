// Stand-in replacement for the app's HTTP backend, for running and testing on this machine: health records, sleep sign-ins, points ranking, tasks, assessments, reports, the home page and the weather.
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.page;
import static stubserver.CalcApi.f;
import static stubserver.CalcApi.str;

/**
 * What each user records is kept per user id: measurements (1 steps, 2 weight, 3 blood pressure,
 * 4 blood sugar), sleep and get-up sign-ins, the basic profile, exam reports and tasks. Points are the
 * user's pay_points. Questionnaires and the weather by city come from stubserver/health.json.
 */
public class HealthApi {
    static final String STEP_TARGET = "8000";
    static final long DAY = 24 * 3600 * 1000L;

    /** What one user keeps. */
    static class Mine {
        final List<Map<String, Object>> records = new ArrayList<>();
        final List<Map<String, Object>> signins = new ArrayList<>();
        final Map<String, Object> basic = new LinkedHashMap<>();
        final List<Map<String, Object>> reports = new ArrayList<>();
        final List<Map<String, Object>> tasks = new ArrayList<>();
    }

    final ApiServer s;
    final Map<String, Object> data;
    private final Map<Object, Mine> mine = new HashMap<>();
    private int nextId = 1;

    @SuppressWarnings("unchecked")
    public HealthApi(ApiServer server) throws Exception {
        s = server;
        data = ApiServer.JSON.readValue(HealthApi.class.getResourceAsStream("/stubserver/health.json"), Map.class);
        records();
        sleepAndPoints();
        tasks();
        assessments();
        s.route("weather/query", q -> {
            Map<String, Object> w = (Map<String, Object>) ((Map<String, Object>) data.get("weather")).get(q.p("city").trim());
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("status", w == null ? "201" : "0");
            reply.put("msg", w == null ? "城市不存在" : "ok");
            if (w == null) return reply;
            Map<String, Object> result = new LinkedHashMap<>(w);
            int temp = Integer.parseInt(str(w.get("temp")));
            String weather = str(w.get("weather"));
            List<Object> index = new ArrayList<>();
            index.add(index("空调指数", temp >= 26 ? "开启" : "较少开启"));
            index.add(index("运动指数", weather.contains("雨") || weather.contains("雪") ? "不宜" : weather.contains("阴") ? "较适宜" : "适宜"));
            result.put("city", q.p("city").trim());
            result.put("index", index);
            reply.put("result", result);
            return reply;
        });
    }

    private static Map<String, Object> index(String name, String value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("iname", name);
        m.put("ivalue", value);
        return m;
    }

    Mine mine(Map<String, Object> user) {
        Mine m = mine.get(user.get("key_id"));
        if (m == null) mine.put(user.get("key_id"), m = new Mine());
        return m;
    }

    /** The session's user, or with "mid" one of the customers the user manages. */
    Map<String, Object> target(ApiServer.Req q) {
        Map<String, Object> me = q.user();
        if (q.p("mid").isEmpty() || q.p("mid").equals(str(me.get("key_id")))) return me;
        Map<String, Object> u = s.user(q.p("mid"));
        if (u == null || !managedBy(u, me)) throw fail("无权查看该用户");
        return u;
    }

    static boolean managedBy(Map<String, Object> u, Map<String, Object> manager) {
        Object m = u.get("manager");
        return m instanceof Map && str(manager.get("key_id")).equals(str(((Map<?, ?>) m).get("key_id")));
    }

    static int points(Map<String, Object> u) {
        try {
            return (int) Double.parseDouble(str(u.get("pay_points")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void addPoints(Map<String, Object> u, int n) {
        u.put("pay_points", String.valueOf(points(u) + n));
        if (n > 0) OrderApi.log(u, "2", "积分奖励", "", "+" + n); // the points history (yypayment/getmypaymentlist type 2)
    }

    static String fmt(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** Midnight of the day the time falls in. */
    static long day(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** "y-M-d H:m", "y-M-d" or milliseconds; empty means now. */
    static long time(String text) {
        text = text.trim();
        if (text.isEmpty()) return System.currentTimeMillis();
        if (text.matches("\\d{9,}")) return Long.parseLong(text) * (text.length() > 11 ? 1 : 1000);
        try {
            return new SimpleDateFormat(text.contains(":") ? "yyyy-M-d H:m" : "yyyy-M-d").parse(text).getTime();
        } catch (ParseException e) {
            throw fail("时间格式错误");
        }
    }

    static double number(Object o) {
        try {
            return Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- measurements ----

    private void records() {
        s.route("yymember/adduserhealthy", q -> {
            Map<String, Object> me = q.user();
            Mine m = mine(me);
            int type = q.num("type", 0);
            Map<String, Object> r = new HashMap<>();
            for (String k : new String[]{"note", "sex", "age", "value1", "value2", "value3", "value4", "value5", "value6", "value7", "value8", "value9", "value10"}) {
                r.put(k, q.p(k).equals("null") ? "" : q.p(k));
            }
            r.put("type", type);
            r.put("is_sz", q.p("is_sz").isEmpty() ? "1" : q.p("is_sz"));
            r.put("time", time(q.p("add_time")));
            if (type == 1) {
                if (number(r.get("value1")) < 0 || str(r.get("value1")).isEmpty()) throw fail("步数错误");
                for (Map<String, Object> old : m.records) {
                    if (type(old) == 1 && day((Long) old.get("time")) == day((Long) r.get("time"))) {
                        old.put("value1", r.get("value1"));
                        return ok("上传成功", integral(""));
                    }
                }
            } else if (type == 2 && number(r.get("value1")) <= 0) {
                throw fail("请选择体重");
            } else if (type == 3 && (number(r.get("value1")) <= 0 || number(r.get("value2")) <= 0)) {
                throw fail("请选择收缩压和舒张压");
            } else if (type == 4 && number(r.get("value2")) <= 0) {
                throw fail("请选择血糖值");
            } else if (type < 1 || type > 4) {
                throw fail("类型错误");
            }
            Map<String, Object> previous = latest(me, type);
            r.put("key_id", nextId++);
            m.records.add(r);
            // points when the reading came closer to the normal range than the one before
            String integral = previous != null && type != 1 && deviation(me, r) < deviation(me, previous) ? "5" : "";
            if (!integral.isEmpty()) addPoints(me, 5);
            return ok("录入成功", integral(integral));
        });
        s.route("yymember/getuserhealthy", q -> {
            Map<String, Object> u = target(q);
            long from = day(System.currentTimeMillis()) - (q.num("date", 1) == 1 ? 6 : q.num("date", 1) == 2 ? 29 : 364) * DAY;
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> r : sorted(u, q.num("type", 0))) {
                if ((Long) r.get("time") >= from) rows.add(view(u, r));
            }
            return ok("获取成功", page(q, rows));
        });
        s.route("yymember/getuserhealthyhistory", q -> {
            Map<String, Object> u = target(q);
            int type = q.num("type", 0);
            List<Object> buckets = new ArrayList<>();
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(day(System.currentTimeMillis()));
            boolean year = q.num("date", 1) == 3;
            int n = year ? 12 : q.num("date", 1) == 2 ? 30 : 7;
            if (year) {
                c.set(Calendar.DAY_OF_MONTH, 1);
                c.add(Calendar.MONTH, -11);
            } else {
                c.add(Calendar.DAY_OF_MONTH, 1 - n);
            }
            for (int i = 0; i < n; i++) {
                long start = c.getTimeInMillis();
                String label = year ? (c.get(Calendar.MONTH) + 1) + "月" : (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.DAY_OF_MONTH);
                c.add(year ? Calendar.MONTH : Calendar.DAY_OF_MONTH, 1);
                Map<String, Object> found = null;
                for (Map<String, Object> r : sorted(u, type)) {
                    if ((Long) r.get("time") >= start && (Long) r.get("time") < c.getTimeInMillis()) {
                        found = r;
                        break;
                    }
                }
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("key_id", found == null ? 0 : found.get("key_id"));
                String value = found == null ? "0" : type == 3 ? found.get("value1") + "/" + found.get("value2") : value(found);
                b.put("bmi", value);
                b.put("type_value", found == null || type == 3 ? "0" : value);
                b.put("time", found == null ? "0" : fmt("yyyy-MM-dd", (Long) found.get("time")));
                b.put("time_string", label);
                buckets.add(b);
            }
            return ok("获取成功", buckets);
        });
        s.route("yymember/gethomepage", q -> {
            Map<String, Object> me = q.user();
            Map<String, Object> home = new LinkedHashMap<>();
            home.put("target", STEP_TARGET);
            Map<String, Object> bp = latest(me, 3), sugar = latest(me, 4), weight = latest(me, 2);
            home.put("pressure", bp == null ? "--" : bp.get("value1") + "/" + bp.get("value2"));
            home.put("sugar", sugar == null ? "--" : sugar.get("value2") + " mmol/L");
            home.put("weight", weight == null ? "--" : weight.get("value1") + " kg");
            Map<String, Object> sleep = lastSignin(me, "2"), up = lastSignin(me, "1");
            home.put("sleep", (sleep == null ? "--" : fmt("HH:mm", (Long) sleep.get("time"))) + " / " + (up == null ? "--" : fmt("HH:mm", (Long) up.get("time"))));
            home.put("pay_points", String.valueOf(points(me)));
            home.put("ranking", String.valueOf(rank(me)));
            return ok("获取成功", home);
        });
    }

    private static Map<String, Object> integral(String n) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("integral", n);
        return m;
    }

    static int type(Map<String, Object> r) {
        return (Integer) r.get("type");
    }

    /** The user's records of the type, newest first. */
    List<Map<String, Object>> sorted(Map<String, Object> u, int type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : mine(u).records) if (type(r) == type) list.add(r);
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int t = Long.compare((Long) b.get("time"), (Long) a.get("time"));
                return t != 0 ? t : Integer.compare((Integer) b.get("key_id"), (Integer) a.get("key_id"));
            }
        });
        return list;
    }

    Map<String, Object> latest(Map<String, Object> u, int type) {
        List<Map<String, Object>> list = sorted(u, type);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The main value of a record: steps, kg or mmol/L. */
    static String value(Map<String, Object> r) {
        return str(r.get(type(r) == 4 ? "value2" : "value1"));
    }

    /** Height in cm of a weight record, else from the basic profile; 0 when unknown. */
    double height(Map<String, Object> u, Map<String, Object> r) {
        double h = number(r.get("2".equals(r.get("is_sz")) ? "value9" : "value2"));
        return h > 0 ? h : number(mine(u).basic.get("height"));
    }

    double bmi(Map<String, Object> u, Map<String, Object> r) {
        double h = height(u, r) / 100;
        return h > 0 ? number(r.get("value1")) / h / h : 0;
    }

    /** How far a reading lies outside its normal range (0 inside). */
    double deviation(Map<String, Object> u, Map<String, Object> r) {
        switch (type(r)) {
            case 2:
                double bmi = bmi(u, r);
                return bmi == 0 ? 0 : Math.max(0, Math.max(bmi - 23.9, 18.5 - bmi));
            case 3:
                double sys = number(r.get("value1")), dia = number(r.get("value2"));
                return Math.max(0, Math.max(sys - 139, 90 - sys)) + Math.max(0, Math.max(dia - 89, 60 - dia));
            case 4:
                double g = number(r.get("value2"));
                return Math.max(0, Math.max(g - sugarMax(r), 3.9 - g));
            default:
                return 0;
        }
    }

    static double sugarMax(Map<String, Object> r) {
        return str(r.get("value1")).contains("后") ? 7.8 : 6.1;
    }

    /** The text of a reading's state. */
    String describe(Map<String, Object> u, Map<String, Object> r) {
        switch (type(r)) {
            case 1:
                return number(r.get("value1")) >= number(STEP_TARGET) ? "已达标" : "未达标";
            case 2:
                double bmi = bmi(u, r);
                return bmi == 0 ? "" : CalcApi.bmiState(bmi);
            case 3:
                double sys = number(r.get("value1")), dia = number(r.get("value2"));
                String state = sys > 139 || dia > 89 ? "偏高" : sys < 90 || dia < 60 ? "偏低" : "正常";
                return "1".equals(r.get("value4")) ? state + "，心率不齐" : state;
            default:
                double g = number(r.get("value2"));
                return g > sugarMax(r) ? "偏高" : g < 3.9 ? "偏低" : "正常";
        }
    }

    /** A record as the lists show it (WeightEntity / StepsEntity). */
    Map<String, Object> view(Map<String, Object> u, Map<String, Object> r) {
        long t = (Long) r.get("time");
        Map<String, Object> v = new LinkedHashMap<>();
        int type = type(r);
        v.put("key_id", r.get("key_id"));
        v.put("type", type);
        v.put("note", r.get("note"));
        v.put("is_sz", r.get("is_sz"));
        v.put("describes", describe(u, r));
        v.put("add_time_format", fmt("yyyy-MM-dd HH:mm", t));
        v.put("add_time_format2", fmt(type == 1 ? "yyyy-MM-dd" : "MM-dd HH:mm", t));
        v.put("type_value", value(r));
        v.put("bmi", value(r));
        if (type == 1) {
            v.put("bmi", STEP_TARGET);
        } else if (type == 2) {
            double bmi = bmi(u, r);
            v.put("bmi", bmi == 0 ? "--" : f("%.1f", bmi));
            v.put("tz_value", "2".equals(r.get("is_sz"))
                    ? join(r, "value1", "value2", "value3", "value4", "value5", "value10", "value7", "value8", "value9", "value6")
                    : r.get("value1") + "," + (height(u, r) > 0 ? f("%.0f", height(u, r)) : ""));
            String age = str(r.get("age")).isEmpty() ? str(mine(u).basic.get("age")) : str(r.get("age"));
            v.put("age", age.replace(".0", ""));
            v.put("sex", "1".equals(r.get("sex")) || "女".equals(mine(u).basic.get("sex")) && str(r.get("sex")).isEmpty() ? 1 : 0);
        } else if (type == 3) {
            v.put("bmi", r.get("value1") + "/" + r.get("value2"));
            v.put("xy_value", join(r, "value1", "value2", "value3") + "," + ("1".equals(r.get("value4")) ? "1" : "0"));
        } else {
            v.put("xt_value", r.get("value1") + "," + r.get("value2") + "," + ("1".equals(r.get("value3")) ? "质控液" : "血液"));
        }
        return v;
    }

    static String join(Map<String, Object> r, String... keys) {
        StringBuilder b = new StringBuilder();
        for (String k : keys) b.append(b.length() > 0 ? "," : "").append(str(r.get(k)));
        return b.toString();
    }

    // ---- sleep sign-ins and points ----

    Map<String, Object> lastSignin(Map<String, Object> u, String type) {
        Map<String, Object> last = null;
        for (Map<String, Object> x : mine(u).signins) if (type.equals(x.get("type"))) last = x;
        return last;
    }

    /** The user's place when all users are ordered by points. */
    int rank(Map<String, Object> me) {
        return ranked().indexOf(me) + 1;
    }

    List<Map<String, Object>> ranked() {
        List<Map<String, Object>> all = new ArrayList<>(s.users.values());
        Collections.sort(all, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = Integer.compare(points(b), points(a));
                return c != 0 ? c : Integer.compare((Integer) a.get("key_id"), (Integer) b.get("key_id"));
            }
        });
        return all;
    }

    private void sleepAndPoints() {
        s.route("yymember/signin", q -> {
            Map<String, Object> me = q.user();
            if (!"1".equals(q.p("type")) && !"2".equals(q.p("type"))) throw fail("签到类型错误");
            Mine m = mine(me);
            long now = System.currentTimeMillis();
            boolean first = true;
            for (Map<String, Object> x : m.signins) first &= day((Long) x.get("time")) != day(now);
            Map<String, Object> mark = new LinkedHashMap<>();
            mark.put("type", q.p("type"));
            mark.put("time", now);
            m.signins.add(mark);
            if (first) addPoints(me, 5); // the first sign-in of a day
            return ok(("1".equals(q.p("type")) ? "起床" : "睡觉") + "签到成功" + (first ? "，获得5积分" : ""), integral(first ? "5" : ""));
        });
        s.route("yymember/getsignin", q -> {
            List<Object> rows = new ArrayList<>();
            List<Map<String, Object>> marks = mine(q.user()).signins;
            for (int i = marks.size() - 1; i >= 0; i--) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("add_time_format", fmt("yyyy-MM-dd HH:mm", (Long) marks.get(i).get("time")));
                row.put("type", marks.get(i).get("type"));
                rows.add(row);
            }
            return ok("获取成功", page(q, rows));
        });
        s.route("yymember/getsleeplist", q -> {
            List<Object> days = new ArrayList<>();
            long today = day(System.currentTimeMillis());
            for (int i = 6; i >= 0; i--) {
                long start = today - i * DAY;
                String sleep = "0", up = "0";
                for (Map<String, Object> x : mine(q.user()).signins) {
                    long t = (Long) x.get("time");
                    if (t >= start && t < start + DAY) {
                        if ("2".equals(x.get("type"))) sleep = fmt("H:mm", t);
                        else up = fmt("H:mm", t);
                    }
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("month", fmt("M.d", start));
                row.put("bmi1", sleep);
                row.put("bmi", up);
                row.put("key_id", 7 - i);
                row.put("type_value", "");
                row.put("time", "");
                days.add(row);
            }
            return ok("获取成功", days);
        });
        s.route("yymember/getuserranking", q -> {
            Map<String, Object> me = q.user();
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> u : ranked()) rows.add(rankRow(u));
            Map<String, Object> mine = rankRow(me);
            mine.put("ranking", String.valueOf(rank(me)));
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("user", mine);
            reply.put("list", page(q, rows));
            return ok("获取成功", reply);
        });
    }

    private static Map<String, Object> rankRow(Map<String, Object> u) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("head_pic", str(u.get("head_pic")));
        row.put("nickname", str(u.get("nickname")));
        row.put("pay_points", String.valueOf(points(u)));
        return row;
    }

    // ---- tasks ----

    /** "1" open, "2" done, "3" past its end. */
    static String state(Map<String, Object> t) {
        return Boolean.TRUE.equals(t.get("done")) ? "2" : System.currentTimeMillis() > (Long) t.get("end_time") ? "3" : "1";
    }

    static Map<String, Object> taskView(Map<String, Object> t) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String k : new String[]{"key_id", "title", "content", "integral", "img"}) v.put(k, t.get(k));
        long start = (Long) t.get("start_time");
        long days = (day(System.currentTimeMillis()) - day(start)) / DAY;
        v.put("conduct_time", days == 0 ? "今天" : days == 1 ? "昨天" : days > 0 ? days + "天前" : fmt("M月d日", start) + "开始");
        v.put("start", state(t));
        v.put("start_msg", "1".equals(state(t)) ? "进行中" : "2".equals(state(t)) ? "已完成" : "已过期");
        v.put("end_time_format", fmt("yyyy-MM-dd HH:mm", (Long) t.get("end_time")));
        v.put("add_time_format", fmt("yyyy-MM-dd", start));
        return v;
    }

    /** The task of the user, or of a customer the user manages. */
    Map<String, Object> task(Map<String, Object> me, String id, boolean managed) {
        for (Map<String, Object> u : s.users.values()) {
            if (u != me && !(managed && managedBy(u, me))) continue;
            for (Map<String, Object> t : mine(u).tasks) if (str(t.get("key_id")).equals(id)) return t;
        }
        throw fail("任务不存在");
    }

    private void tasks() {
        s.route("yymember/addtask", q -> {
            Map<String, Object> me = q.user();
            Map<String, Object> u = target(q);
            if (q.p("title").trim().isEmpty()) throw fail("请输入任务标题");
            Map<String, Object> t = q.p("kid").isEmpty() ? new LinkedHashMap<String, Object>() : task(me, q.p("kid"), true);
            if (t.isEmpty()) {
                t.put("key_id", String.valueOf(nextId++));
                mine(u).tasks.add(t);
            }
            long start = time(q.p("start_time"));
            long end = q.p("end_time").trim().isEmpty() ? day(start) + DAY - 1 : time(q.p("end_time"));
            if (!q.p("end_time").contains(":") && !q.p("end_time").trim().isEmpty()) end = day(end) + DAY - 1;
            t.put("title", q.p("title").trim());
            t.put("content", q.p("content"));
            t.put("img", q.p("img"));
            t.put("integral", q.p("integral").trim().isEmpty() ? "0" : q.p("integral").trim());
            t.put("start_time", start);
            t.put("end_time", end);
            return ok("保存成功", null);
        });
        s.route("yymember/getusertask", q -> {
            Map<String, Object> u = target(q);
            Map<String, List<Object>> days = new java.util.TreeMap<>(Collections.<String>reverseOrder());
            for (Map<String, Object> t : mine(u).tasks) {
                String day = fmt("yyyy-MM-dd", (Long) t.get("start_time"));
                if (!days.containsKey(day)) days.put(day, new ArrayList<>());
                days.get(day).add(taskView(t));
            }
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : days.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("day", e.getKey());
                row.put("data", e.getValue());
                rows.add(row);
            }
            return ok("获取成功", page(q, rows));
        });
        s.route("yyassessment/task_num", q -> {
            int n = 0;
            for (Map<String, Object> t : mine(q.user()).tasks) if ("1".equals(state(t))) n++;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("num", String.valueOf(n));
            return ok("获取成功", m);
        });
        s.route("yymember/completetask", q -> {
            Map<String, Object> me = q.user();
            Map<String, Object> t = task(me, q.p("task_id"), false);
            if ("2".equals(state(t))) throw fail("任务已完成");
            if ("3".equals(state(t))) throw fail("任务已过期");
            t.put("done", true);
            addPoints(me, (int) number(t.get("integral")));
            return ok("完成任务成功", integral(str(t.get("integral"))));
        });
        s.route("yymember/gettaskinfo", q -> ok("获取成功", taskView(task(q.user(), q.p("task_id"), true))));
    }

    // ---- assessments, basic profile and exam reports ----

    @SuppressWarnings("unchecked")
    Map<String, Object> assessment(ApiServer.Req q) {
        for (Map<String, Object> a : (List<Map<String, Object>>) data.get("assessments")) {
            if (str(a.get("key_id")).equals(q.p("class_id")) && str(a.get("type")).equals(q.p("type"))) return a;
        }
        throw fail("问卷不存在");
    }

    static final String[] BASIC = {"name", "sex", "age", "blood_type", "nation", "education", "occupation", "nationality", "height", "address", "phone", "content"};

    @SuppressWarnings("unchecked")
    private void assessments() {
        s.route("yymember/getassessmentclass", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : (List<Map<String, Object>>) data.get("assessments")) {
                if (str(a.get("type")).equals(q.p("type"))) list.add(CalcApi.pick(a, "key_id", "type", "title", "content", "img"));
            }
            return ok("获取成功", list);
        });
        s.route("yymember/getassessmentlist", q -> ok("获取成功", assessment(q).get("questions")));
        s.route("yymember/getassessmentnum", q -> {
            Map<String, Object> a = assessment(q);
            if (q.num("num", -1) != ((List<?>) a.get("questions")).size()) throw fail("请完成全部题目");
            int score = q.num("fraction", -1);
            Map<String, Object> result = null;
            for (Map<String, Object> band : (List<Map<String, Object>>) a.get("results")) {
                if (result == null && score <= ((Number) band.get("max")).intValue()) result = band;
            }
            if (score < 0 || result == null) throw fail("分数错误");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("img", a.get("img"));
            r.put("title", result.get("title"));
            r.put("fraction", String.valueOf(score));
            return ok("测试完成", r);
        });
        s.route("yymember/adduserbasic", q -> {
            Map<String, Object> basic = mine(q.user()).basic;
            if ("2".equals(q.p("type"))) {
                for (String k : BASIC) if (q.params.containsKey(k)) basic.put(k, q.p(k).trim());
                return ok("保存成功", null);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            for (String k : BASIC) r.put(k, str(basic.get(k)));
            return ok("获取成功", r);
        });
        s.route("yymember/adduserproject", q -> {
            Map<String, Object> me = q.user();
            Map<String, Object> report = report(me);
            report.put("img", q.p("imgs"));
            mine(me).reports.add(report);
            return ok("提交成功", CalcApi.pick(report, "key_id"));
        });
        s.route("yymember/getuserprojectlist", q -> {
            List<Map<String, Object>> reports = mine(target(q)).reports;
            List<Object> rows = new ArrayList<>();
            for (int i = reports.size() - 1; i >= 0; i--) rows.add(CalcApi.pick(reports.get(i), "key_id", "add_time_format"));
            return ok("获取成功", page(q, rows));
        });
        s.route("yymember/getuserphysical", q -> {
            Map<String, Object> me = q.user();
            for (Map<String, Object> u : s.users.values()) {
                if (u != me && !managedBy(u, me)) continue;
                for (Map<String, Object> r : mine(u).reports) if (str(r.get("key_id")).equals(q.p("project_id"))) return ok("获取成功", r);
            }
            throw fail("报告不存在");
        });
    }

    private static Map<String, Object> node(List<Object> nodes, String title, double value, String unit, double min, double max) {
        Map<String, Object> n = new LinkedHashMap<>();
        int start = max == 0 || (value >= min && value <= max) ? 1 : value < min ? 2 : 3;
        n.put("key_id", nodes.size() + 1);
        n.put("title", title);
        n.put("result", value == Math.rint(value) ? f("%.0f", value) : f("%.1f", value));
        n.put("company", unit);
        n.put("range", max == 0 ? "" : (min == Math.rint(min) ? f("%.0f-%.0f", min, max) : f("%.1f-%.1f", min, max)));
        n.put("range_mix", min);
        n.put("range_max", max);
        n.put("start", start);
        n.put("start_msg", start == 1 ? "正常" : start == 2 ? "偏低" : "偏高");
        nodes.add(n);
        return n;
    }

    private Map<String, Object> section(List<Object> sections, String name, List<Object> nodes) {
        if (nodes.isEmpty()) return null;
        StringBuilder off = new StringBuilder();
        for (Object o : nodes) {
            Map<?, ?> n = (Map<?, ?>) o;
            if (!"正常".equals(n.get("start_msg"))) off.append(off.length() > 0 ? "、" : "").append(n.get("title")).append(n.get("start_msg"));
        }
        Map<String, Object> sec = new LinkedHashMap<>();
        sec.put("key_id", sections.size() + 1);
        sec.put("section_name", name);
        sec.put("summary", off.length() == 0 ? "正常" : off.toString());
        sec.put("node", nodes);
        sections.add(sec);
        return sec;
    }

    /** An exam report from the basic profile and the latest measurements. */
    private Map<String, Object> report(Map<String, Object> me) {
        List<Object> sections = new ArrayList<>();
        List<Object> body = new ArrayList<>(), bp = new ArrayList<>(), sugar = new ArrayList<>();
        Map<String, Object> w = latest(me, 2), p = latest(me, 3), g = latest(me, 4);
        double height = w != null ? height(me, w) : number(mine(me).basic.get("height"));
        if (height > 0) node(body, "身高", height, "cm", 0, 0);
        if (w != null) node(body, "体重", number(w.get("value1")), "kg", 0, 0);
        if (w != null && height > 0) node(body, "BMI", Math.round(bmi(me, w) * 10) / 10.0, "kg/m²", 18.5, 23.9);
        if (p != null) {
            node(bp, "收缩压", number(p.get("value1")), "mmHg", 90, 139);
            node(bp, "舒张压", number(p.get("value2")), "mmHg", 60, 89);
            if (number(p.get("value3")) > 0) node(bp, "脉搏", number(p.get("value3")), "次/分", 60, 100);
        }
        if (g != null) node(sugar, "血糖(" + str(g.get("value1")) + ")", number(g.get("value2")), "mmol/L", 3.9, sugarMax(g));
        section(sections, "一般检查", body);
        section(sections, "血压", bp);
        section(sections, "血糖", sugar);
        if (sections.isEmpty()) throw fail("暂无体检数据，请先录入基本信息或测量数据");
        StringBuilder off = new StringBuilder(), advice = new StringBuilder();
        for (Object o : sections) {
            Map<?, ?> sec = (Map<?, ?>) o;
            if ("正常".equals(sec.get("summary"))) continue;
            off.append(off.length() > 0 ? "；" : "").append(sec.get("summary"));
            String name = str(sec.get("section_name"));
            advice.append("一般检查".equals(name) ? "控制饮食总量，坚持规律运动。" : "血压".equals(name) ? "低盐饮食，规律监测血压，必要时就医。" : "控制糖分摄入，复查空腹血糖。");
        }
        long now = System.currentTimeMillis();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("key_id", nextId++);
        r.put("uid", str(me.get("key_id")));
        r.put("project_id", str(r.get("key_id")));
        r.put("content", off.length() == 0 ? "各项指标均在正常范围内。" : "异常项目：" + off);
        r.put("proposal", advice.length() == 0 ? "请保持健康的生活方式，定期体检。" : advice.toString());
        r.put("add_time", now / 1000);
        r.put("add_time_format", fmt("yyyy-MM-dd HH:mm", now));
        r.put("remarks", "");
        r.put("is_ok", 1);
        r.put("data", sections);
        return r;
    }
}
