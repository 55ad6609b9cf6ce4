// Stand-in replacement for the app's HTTP backend, for running and testing on this machine: account endpoints (login, register, passwords, own info).
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.ok;

public class AccountApi {

    private final ApiServer s;

    public AccountApi(ApiServer server) {
        s = server;
        s.route("yyapp/login", q -> {
            Map<String, Object> u = s.userByMobile(q.p("username"));
            if (u == null || q.p("password").isEmpty() || !q.p("password").equals(u.get("_password"))) throw fail("用户名或密码错误");
            return ok("登录成功", q.login(u));
        });
        s.route("yyapp/registerphonecaptcha", q -> {
            String number = mobile(q);
            if ("2".equals(q.p("type"))) {
                q.user();
                if (s.userByMobile(number) != null) throw fail("该手机号已被使用");
                s.sendCode(number, "mobile");
            } else {
                if (s.userByMobile(number) != null) throw fail("该手机号已注册");
                s.sendCode(number, "register");
            }
            return ok("验证码已发送", null);
        });
        s.route("yyapp/changecodecaptcha", q -> {
            String number = q.p("number");
            if (s.userByMobile(number) == null) throw fail("该手机号未注册");
            s.sendCode(number, "change");
            return ok("验证码已发送", null);
        });
        s.route("yyapp/phoneregister", q -> {
            String number = mobile(q);
            if (q.p("password").isEmpty()) throw fail("请输入密码");
            if (s.userByMobile(number) != null) throw fail("该手机号已注册");
            s.checkCode(number, "register", q.p("captcha"));
            int id = s.users.size() + 1;
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("key_id", id);
            u.put("username", number);
            u.put("mobile", number);
            u.put("nickname", number);
            for (String k : new String[]{"name", "real_name", "head_pic", "sex", "sex_msg", "birthday", "stature", "nation", "blood_type",
                    "identity_num", "company", "content", "class_id", "class_name", "first_leader", "referral_code_img"}) u.put(k, "");
            u.put("is_vip", "0");
            u.put("is_expert", "0");
            u.put("is_paypass", "0");
            u.put("user_money", "0.00");
            u.put("distribut_money", "0.00");
            u.put("pay_points", "0");
            u.put("collect_num", "0");
            u.put("message_num", 0);
            u.put("reg_time", System.currentTimeMillis() / 1000);
            u.put("manager", null);
            Map<String, Object> referrer = s.user(q.p("recommendUid"));
            if (referrer != null) {
                u.put("_referrer", referrer.get("key_id"));
                u.put("first_leader", referrer.get("nickname"));
            }
            u.put("_password", q.p("password"));
            s.users.put(id, u);
            return ok("注册成功", q.login(u));
        });
        s.route("yyapp/changecode", q -> {
            Map<String, Object> u = s.userByMobile(q.p("number"));
            if (u == null) throw fail("该手机号未注册");
            if (q.p("password").isEmpty()) throw fail("请输入新密码");
            s.checkCode(q.p("number"), "change", q.p("captcha"));
            u.put("_password", q.p("password"));
            return ok("密码修改成功", null);
        });
        s.route("yyapp/updatepass", q -> {
            Map<String, Object> u = q.user();
            if (!q.p("password").equals(u.get("_password"))) throw fail("原密码错误");
            if (q.p("newPassword").isEmpty()) throw fail("请输入新密码");
            u.put("_password", q.p("newPassword"));
            return ok("密码修改成功", null);
        });
        s.route("yymember/getmyinfo", q -> {
            Map<String, Object> me = q.user();
            if (q.p("mid").isEmpty()) return ok("获取成功", ApiServer.view(me));
            Map<String, Object> u = s.user(q.p("mid"));
            if (u == null || !(u == me || isManager(me, u) || isManager(u, me))) throw fail("无权查看该用户");
            return ok("获取成功", ApiServer.view(u));
        });
    }

    /** True when m is u's manager (u is one of m's customers). */
    private static boolean isManager(Map<String, Object> m, Map<String, Object> u) {
        Object manager = u.get("manager");
        return manager instanceof Map && String.valueOf(m.get("key_id")).equals(String.valueOf(((Map<?, ?>) manager).get("key_id")));
    }

    private static String mobile(ApiServer.Req q) {
        String number = q.p("number");
        if (!number.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return number;
    }
}
