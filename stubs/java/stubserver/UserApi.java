// Stand-in replacement for the app's HTTP backend, for running and testing on this machine: "my" endpoints (profile, customers, team, messages, articles).
package stubserver;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.page;
import static stubserver.ShopApi.money;
import static stubserver.ShopApi.pick;
import static stubserver.ShopApi.str;

/**
 * Customer categories, hot-line, VIP terms, bank names and article texts come from stubserver/user.json. A member's
 * customers are the members whose "manager" is that member ("stub/assign" is the back office that sets
 * it); the team is who registered with the member (level 1) or with those (level 2) as referrer.
 * Messages (told by the money side: VIP, cards, recharge, withdrawal) are kept per user; "message_num"
 * counts the unread ones ("is_read" "1" unread, "2" read).
 */
public class UserApi {

    private final ApiServer s;
    final Map<String, Object> data;
    private int nextId = 1;

    @SuppressWarnings("unchecked")
    public UserApi(ApiServer server) throws Exception {
        s = server;
        data = ApiServer.JSON.readValue(UserApi.class.getResourceAsStream("/stubserver/user.json"), Map.class);
        new MoneyApi(server, this);
        s.route("yymember/updateusernumber", q -> {
            Map<String, Object> u = q.user();
            String number = q.p("mobile");
            if (!number.matches("1\\d{10}")) throw fail("请输入正确的手机号");
            if (s.userByMobile(number) != null) throw fail("该手机号已被使用");
            s.checkCode(number, "mobile", q.p("captcha"));
            u.put("mobile", number);
            u.put("username", number);
            return ok("手机号修改成功", null);
        });
        s.route("yyapp/upload_file", q -> {
            q.user();
            ApiServer.Upload f = q.files.get("files");
            if (f == null || f.bytes.length == 0) throw fail("请选择文件");
            return ok("上传成功", s.store(f.name, f.bytes));
        });
        s.route("yymember/updateuserinfo", q -> {
            Map<String, Object> me = q.user();
            Map<String, Object> u = me;
            if (!q.p("mid").isEmpty() && !q.p("mid").equals(str(me.get("key_id")))) {
                u = s.user(q.p("mid"));
                if (u == null || !HealthApi.managedBy(u, me)) throw fail("无权修改该用户");
            }
            Map<String, Object> set = new LinkedHashMap<>();
            for (String k : new String[]{"nickname", "head_pic", "content", "nation", "blood_type", "company"}) {
                if (q.params.containsKey(k)) set.put(k, q.p(k).trim());
            }
            if (set.containsKey("nickname") && str(set.get("nickname")).isEmpty()) throw fail("昵称不能为空");
            if (q.params.containsKey("stature")) {
                if (!q.p("stature").trim().matches("\\d{2,3}(\\.\\d)?")) throw fail("请输入正确的身高");
                set.put("stature", q.p("stature").trim());
            }
            if (q.params.containsKey("sex")) {
                if (!q.p("sex").matches("[12]")) throw fail("请选择性别");
                set.put("sex", q.p("sex"));
                set.put("sex_msg", "1".equals(q.p("sex")) ? "男" : "女");
            }
            if (q.params.containsKey("birthday")) set.put("birthday", birthday(q.p("birthday").trim()));
            if (q.params.containsKey("class_id")) {
                Map<String, Object> c = category(q.p("class_id"));
                if (c == null) throw fail("客户分类不存在");
                set.put("class_id", c.get("key_id"));
                set.put("class_name", c.get("name"));
            }
            u.putAll(set);
            return ok("修改成功", ApiServer.view(u));
        });
        s.route("yymember/gethorline", q -> ok("获取成功", data.get("hotline")));
        s.route("yymember/getuserclass", q -> {
            q.user();
            String pid = q.p("pid").isEmpty() ? "0" : q.p("pid");
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> c : categories()) if (pid.equals(c.get("pid"))) found.add(pick(c, "key_id", "name"));
            return ok("获取成功", found);
        });
        s.route("yymember/getclientlist", q -> {
            Map<String, Object> me = q.user();
            String cls = q.p("class_id"), key = q.p("cable").trim();
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> u : s.users.values()) {
                if (!HealthApi.managedBy(u, me)) continue;
                Map<String, Object> c = category(str(u.get("class_id")));
                if (!cls.isEmpty() && !"0".equals(cls) && (c == null || !cls.equals(c.get("key_id")) && !cls.equals(c.get("pid")))) continue;
                if (!key.isEmpty() && !(str(u.get("nickname")) + "|" + str(u.get("name")) + "|" + str(u.get("mobile"))).contains(key)) continue;
                found.add(pick(u, "key_id", "nickname", "name", "sex_msg", "head_pic"));
            }
            return ok("获取成功", page(q, found));
        });
        s.route("yyassessment/getuser_list", q -> {
            Map<String, Object> me = q.user();
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> u : s.users.values()) {
                if (HealthApi.managedBy(me, u) || HealthApi.managedBy(u, me)) found.add(pick(u, "key_id", "nickname", "head_pic"));
            }
            return ok("获取成功", q.num("page", 1) > 1 ? new ArrayList<>() : found);
        });
        s.route("stub/assign", q -> {
            Map<String, Object> u = s.user(q.p("mid")), m = s.user(q.p("manager"));
            if (u == null || m == null || u == m) throw fail("用户不存在");
            u.put("manager", pick(m, "key_id", "head_pic", "nickname"));
            return ok("已分配", null);
        });
        s.route("yymember/applyforexpert", q -> {
            Map<String, Object> u = q.user();
            if (u.get("expert_num") != null) throw fail("您的申请正在审核中，请勿重复提交");
            if (q.p("expert_num").trim().isEmpty()) throw fail("请输入专家证书编号");
            if (q.p("expert_img").isEmpty()) throw fail("请上传证书照片");
            u.put("expert_num", q.p("expert_num").trim());
            u.put("expert_img", q.p("expert_img"));
            return ok("申请已提交", null);
        });
        s.route("yymember/getmyteamusernum", q -> {
            Map<String, Object> me = q.user();
            String level = "2".equals(q.p("type")) ? "2" : "1";
            BigDecimal total = BigDecimal.ZERO;
            for (BigDecimal b : commissions(q, level).values()) total = total.add(b);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("second_num", String.valueOf(team(me, level).size()));
            d.put("third_num", money(total));
            return ok("获取成功", d);
        });
        s.route("yymember/getmyteam", q -> {
            Map<String, Object> me = q.user();
            String level = "2".equals(q.p("type")) ? "2" : "1", name = q.p("name").trim();
            Map<Object, BigDecimal> earned = commissions(q, level);
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> u : team(me, level)) {
                if (!name.isEmpty() && !(str(u.get("nickname")) + "|" + str(u.get("real_name")) + "|" + str(u.get("mobile"))).contains(name)) continue;
                Map<String, Object> row = pick(u, "nickname");
                row.put("real_name", str(u.get("real_name")).isEmpty() ? u.get("mobile") : u.get("real_name"));
                BigDecimal b = earned.get(u.get("nickname"));
                row.put("commission_money", money(b == null ? BigDecimal.ZERO : b));
                row.put("reg_time_format", new SimpleDateFormat("yyyy-MM-dd").format(new Date(((Number) u.get("reg_time")).longValue() * 1000L)));
                found.add(row);
            }
            return ok("获取成功", page(q, found));
        });
        s.route("yyarticle/getmessage", q -> {
            List<Object> found = new ArrayList<>();
            List<Map<String, Object>> all = messages(q.user());
            for (int i = all.size() - 1; i >= 0; i--) found.add(all.get(i));
            return ok("获取成功", q.num("page", 1) > 1 ? new ArrayList<>() : found);
        });
        s.route("yyarticle/getmessageinfo", q -> {
            Map<String, Object> u = q.user();
            for (Map<String, Object> m : messages(u)) {
                if (!m.get("key_id").equals(q.p("kid"))) continue;
                m.put("is_read", "2");
                unread(u);
                List<Object> one = new ArrayList<>();
                if (q.num("page", 1) == 1) one.add(m);
                return ok("获取成功", one);
            }
            throw fail("消息不存在");
        });
        s.route("yyarticle/getarticleinfo", q -> {
            if ("4".equals(q.p("type"))) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("service_call", ((Map<String, Object>) data.get("hotline")).get("consult_hot"));
                return ok("获取成功", d);
            }
            List<String> a = ((Map<String, List<String>>) data.get("articles")).get(q.p("type"));
            if (a == null) throw fail("文章不存在");
            return html(a.get(0), a.get(1));
        });
        s.route("yyapp/down", q -> {
            Map<String, Object> u = s.user(q.p("uid"));
            return html("邀请注册", (u == null ? "" : u.get("nickname") + " 邀请您加入。") + "下载应用后注册时填写推荐人ID：" + q.p("uid"));
        });
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> categories() {
        return (List<Map<String, Object>>) data.get("categories");
    }

    private Map<String, Object> category(String id) {
        for (Map<String, Object> c : categories()) if (c.get("key_id").equals(id)) return c;
        return null;
    }

    /** A birthday given as y-m-d (unpadded allowed) or as epoch milliseconds (negative before 1970), as yyyy-MM-dd. */
    static String birthday(String v) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setLenient(false);
        try {
            Date d = v.matches("-?\\d{5,}") ? new Date(Long.parseLong(v)) : day.parse(v);
            if (d.after(new Date())) throw fail("生日不能晚于今天");
            return day.format(d);
        } catch (ParseException | NumberFormatException e) {
            throw fail("请选择正确的日期");
        }
    }

    /** Members who registered with u (level "1") or with one of those (level "2") as referrer. */
    private List<Map<String, Object>> team(Map<String, Object> u, String level) {
        List<Map<String, Object>> first = new ArrayList<>(), second = new ArrayList<>();
        for (Map<String, Object> x : s.users.values()) if (u.get("key_id").equals(x.get("_referrer"))) first.add(x);
        for (Map<String, Object> x : s.users.values()) for (Map<String, Object> f : first) if (f.get("key_id").equals(x.get("_referrer"))) second.add(x);
        return "1".equals(level) ? first : second;
    }

    /** Commission earned per buyer nickname on the level, as the distribution-order list computes it. */
    @SuppressWarnings("unchecked")
    private Map<Object, BigDecimal> commissions(ApiServer.Req q, String level) throws Exception {
        Map<Object, BigDecimal> m = new LinkedHashMap<>();
        ApiServer.Handler orders = s.handler("yyorder/getmyteamorderinfo");
        if (orders == null) return m;
        Map<String, String> saved = new LinkedHashMap<>(q.params);
        q.params.put("type", level);
        for (int p = 1, pages = 1; p <= pages; p++) {
            q.params.put("page", String.valueOf(p));
            Map<String, Object> d = (Map<String, Object>) ((Map<String, Object>) orders.handle(q)).get("data");
            pages = ((Number) d.get("totalPages")).intValue();
            for (Object r : (List<Object>) d.get("data")) {
                Map<String, Object> row = (Map<String, Object>) r;
                m.merge(row.get("real_name"), new BigDecimal(str(row.get("commission_money"))), BigDecimal::add);
            }
        }
        q.params.clear();
        q.params.putAll(saved);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> messages(Map<String, Object> u) {
        return (List<Map<String, Object>>) u.computeIfAbsent("_messages", k -> new ArrayList<>());
    }

    /** Adds an unread message for the user. */
    void notify(Map<String, Object> u, String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("key_id", String.valueOf(nextId++));
        m.put("title", title);
        m.put("content", content);
        m.put("img", "");
        m.put("goods_id", "");
        m.put("is_read", "1");
        m.put("add_time_format", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        messages(u).add(m);
        unread(u);
    }

    private void unread(Map<String, Object> u) {
        int n = 0;
        for (Map<String, Object> m : messages(u)) if ("1".equals(m.get("is_read"))) n++;
        u.put("message_num", n);
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>";
    }
}
