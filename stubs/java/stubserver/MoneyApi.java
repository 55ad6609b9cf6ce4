// Stand-in replacement for the app's HTTP backend, for running and testing on this machine: money endpoints (pay password, VIP, bank cards, recharge, withdrawal, balance and points history).
package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.ok;
import static stubserver.ShopApi.money;
import static stubserver.ShopApi.pick;
import static stubserver.ShopApi.str;

/**
 * Balance payments (VIP from the balance, withdrawals) check the pay password and move the money at once.
 * WeChat and Alipay (VIP, recharge) only get their pay data and a pending payment: the billing stand-ins
 * answer unpaid, so no pay side ever reports it paid here.
 * History rows are those of OrderApi.log: type "1" balance, "2" points.
 */
public class MoneyApi {

    private final ApiServer s;
    private final UserApi user;
    private final Map<String, Map<String, Object>> pending = new LinkedHashMap<>();
    private int nextId = 1;

    MoneyApi(ApiServer server, UserApi userApi) {
        s = server;
        user = userApi;
        s.route("yymember/setmyreal", q -> {
            Map<String, Object> u = q.user();
            if ("1".equals(u.get("is_paypass"))) throw fail("已设置支付密码，请通过短信修改");
            setPayPassword(u, q.p("pay_password"));
            return ok("支付密码设置成功", null);
        });
        s.route("yyapp/changepaypassword", q -> {
            Map<String, Object> u = q.user();
            if (!q.p("number").equals(u.get("mobile"))) throw fail("请使用本人手机号");
            if (!q.p("password").matches("\\d{6}")) throw fail("支付密码需为6位数字");
            s.checkCode(q.p("number"), "change", q.p("captcha"));
            setPayPassword(u, q.p("password"));
            return ok("支付密码修改成功", null);
        });
        s.route("yymember/getgeneralizecondition", q -> ok("获取成功", vip()));
        s.route("yyapp/setdistribut", q -> {
            Map<String, Object> u = q.user();
            if ("1".equals(u.get("is_vip"))) throw fail("您已开通VIP");
            BigDecimal price = new BigDecimal(str(vip().get("pay_money")));
            if ("1".equals(q.p("type"))) {
                pay(u, q.p("password"), price, "开通VIP");
                vip(u);
                return ok("开通成功", null);
            }
            return ok("获取成功", payData(u, q.p("type"), price, "vip"));
        });
        s.route("yypayment/userrecharge", q -> {
            Map<String, Object> u = q.user();
            BigDecimal amount = amount(q.p("money"));
            if ("1".equals(q.p("type"))) return ok("获取成功", pending(u, amount, "recharge").get("key_id"));
            return ok("获取成功", payData(u, q.p("type"), amount, "recharge"));
        });
        s.route("yyapp/setbank", q -> {
            q.user();
            if (q.p("real_name").trim().isEmpty()) throw fail("请输入持卡人姓名");
            return ok("验证通过", bankName(q.p("bankNum")) + " 储蓄卡");
        });
        s.route("yymember/getbankcode", q -> {
            q.user();
            if (!q.p("number").matches("1\\d{10}")) throw fail("请输入正确的手机号");
            s.sendCode(q.p("number"), "bank");
            return ok("验证码已发送", null);
        });
        s.route("yymember/bankcodeverify", q -> {
            Map<String, Object> u = q.user();
            String num = q.p("bankNum");
            String bank = bankName(num);
            if (q.p("real_name").trim().isEmpty()) throw fail("请输入持卡人姓名");
            for (Map<String, Object> c : cards(u)) if (num.equals(c.get("bank_num"))) throw fail("该银行卡已绑定");
            s.checkCode(q.p("number"), "bank", q.p("code"));
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("key_id", nextId++);
            c.put("bank_name", bank);
            c.put("bank_num", num);
            c.put("bank_logo", "");
            c.put("real_name", q.p("real_name").trim());
            c.put("mobile", q.p("number"));
            cards(u).add(c);
            user.notify(u, "银行卡绑定成功", bank + "尾号" + num.substring(num.length() - 4) + "已绑定。");
            return ok("绑定成功", null);
        });
        s.route("yyapp/getmybanklist", q -> {
            List<Object> found = new ArrayList<>();
            if (q.num("page", 1) == 1) for (Map<String, Object> c : cards(q.user())) found.add(card(c));
            return ok("获取成功", found);
        });
        s.route("yyapp/delbank", q -> {
            List<Map<String, Object>> cards = cards(q.user());
            if (!cards.removeIf(c -> str(c.get("key_id")).equals(q.p("kid")))) throw fail("银行卡不存在");
            return ok("删除成功", null);
        });
        s.route("yypayment/withdrawals_deposit", q -> {
            List<Map<String, Object>> cards = cards(q.user());
            if (cards.isEmpty()) throw fail("请先绑定银行卡");
            return ok("获取成功", card(cards.get(cards.size() - 1)));
        });
        s.route("yyassessment/tx_note", q -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("msg", user.data.get("tx_note"));
            return ok("获取成功", d);
        });
        s.route("yypayment/withdrawals_confirm", q -> {
            Map<String, Object> u = q.user();
            String to = q.p("bank_num");
            if ("微信".equals(to) || "支付宝".equals(to)) {
                if (q.p("bank_name").trim().isEmpty()) throw fail("请输入提现账号");
                to = to + "账号" + q.p("bank_name").trim();
            } else {
                boolean mine = false;
                for (Map<String, Object> c : cards(u)) mine |= to.equals(c.get("bank_num"));
                if (!mine) throw fail("请选择银行卡");
                to = q.p("bank_name") + "尾号" + to.substring(Math.max(0, to.length() - 4));
            }
            BigDecimal amount = amount(q.p("money"));
            pay(u, q.p("pay_passwoerd"), amount, "提现");
            user.notify(u, "提现申请已提交", money(amount) + "元提现到" + to + "，1-3个工作日到账。");
            return ok("提现申请已提交", null);
        });
        s.route("yypayment/getmypaymentlist", q -> {
            List<Object> found = new ArrayList<>();
            @SuppressWarnings("unchecked") List<Map<String, Object>> rows = (List<Map<String, Object>>) q.user().get("_payments");
            if (rows != null && q.num("page", 1) == 1) {
                for (int i = rows.size() - 1; i >= 0; i--) {
                    if (rows.get(i).get("type").equals(q.p("type"))) found.add(pick(rows.get(i), "content", "order_sn", "variation_num", "change_time"));
                }
            }
            return ok("获取成功", found);
        });
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> vip() {
        return (Map<String, Object>) user.data.get("vip");
    }

    private void vip(Map<String, Object> u) {
        u.put("is_vip", "1");
        u.put("is_vip_msg", "VIP会员");
        user.notify(u, "VIP开通成功", "您已开通VIP推广权限。");
    }

    private static void setPayPassword(Map<String, Object> u, String password) {
        if (!password.matches("\\d{6}")) throw fail("支付密码需为6位数字");
        u.put(OrderApi.PAY_PASSWORD, password);
        u.put("is_paypass", "1");
    }

    private static BigDecimal balance(Map<String, Object> u) {
        return new BigDecimal(str(u.get("user_money")).isEmpty() ? "0" : str(u.get("user_money")));
    }

    private static BigDecimal amount(String text) {
        try {
            BigDecimal b = new BigDecimal(text.trim());
            if (b.signum() > 0 && b.scale() <= 2) return b;
        } catch (NumberFormatException e) {
            // refused below
        }
        throw fail("请输入正确的金额");
    }

    /** Takes the amount from the balance after checking the pay password. */
    private static void pay(Map<String, Object> u, String password, BigDecimal amount, String what) {
        if (!"1".equals(u.get("is_paypass"))) throw fail("请先设置支付密码");
        if (!password.equals(str(u.get(OrderApi.PAY_PASSWORD)))) throw fail("支付密码错误");
        if (balance(u).compareTo(amount) < 0) throw fail("余额不足");
        u.put("user_money", money(balance(u).subtract(amount)));
        OrderApi.log(u, "1", what, "", "-" + money(amount));
    }

    private Map<String, Object> pending(Map<String, Object> u, BigDecimal amount, String what) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("key_id", "P" + nextId++);
        p.put("uid", u.get("key_id"));
        p.put("amount", amount);
        p.put("what", what);
        pending.put(str(p.get("key_id")), p);
        return p;
    }

    /** WeChat (type 2) or Alipay (type 3) pay data for a new pending payment. */
    private Object payData(Map<String, Object> u, String type, BigDecimal amount, String what) {
        if (!"2".equals(type) && !"3".equals(type)) throw fail("请选择支付方式");
        String id = str(pending(u, amount, what).get("key_id"));
        if ("3".equals(type)) return "out_trade_no=\"" + id + "\"&total_fee=\"" + money(amount) + "\"";
        Map<String, Object> wx = new LinkedHashMap<>();
        wx.put("appid", "wx-stand-in");
        wx.put("partnerid", "stand-in");
        wx.put("noncestr", s.hex(8));
        wx.put("package", "Sign=WXPay");
        wx.put("prepayid", "prepay" + id);
        wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.put("sign", s.hex(16));
        return wx;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> cards(Map<String, Object> u) {
        return (List<Map<String, Object>>) u.computeIfAbsent("_cards", k -> new ArrayList<>());
    }

    private static Map<String, Object> card(Map<String, Object> c) {
        return pick(c, "key_id", "bank_name", "bank_num", "bank_logo");
    }

    @SuppressWarnings("unchecked")
    private String bankName(String num) {
        if (!num.matches("\\d{12,19}")) throw fail("请输入正确的银行卡号");
        Object bank = ((Map<String, Object>) user.data.get("banks")).get(num.substring(0, 5));
        return bank == null ? "银联卡" : str(bank);
    }
}
