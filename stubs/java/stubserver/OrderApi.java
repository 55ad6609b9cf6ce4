// Stand-in replacement for the app's HTTP backend, for running and testing on this machine: order endpoints (create, confirm, pay, list, after-sales, reviews).
package stubserver;

import java.math.BigDecimal;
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
 * Orders and their states: 1 unpaid, 2 paid, 3 shipped, 4 received, 5 cancelled, 7 finished, 8 refund, 9 return.
 * Balance payment checks the pay password and moves the money; WeChat and Alipay only get their pay data,
 * the order stays unpaid until their result comes. "stub/ship" is the seller's side: it ships a paid order.
 */
public class OrderApi {

    private final ApiServer s;
    private final ShopApi shop;
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final List<Map<String, Object>> refunds = new ArrayList<>();

    OrderApi(ApiServer server, ShopApi shop) {
        s = server;
        this.shop = shop;
        s.route("yyorder/createorder", q -> {
            Map<String, Object> u = q.user();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String kid : ShopApi.ids(q.p("kids"))) rows.add(shop.cartRow(u, kid));
            if (rows.isEmpty()) throw fail("请选择商品");
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Map<String, Object> c : rows) lines.add(line(shop.goods(str(c.get("goods_id"))), str(c.get("spec_key")), (Integer) c.get("goods_num")));
            shop.mine(u).cart.removeAll(rows);
            return ok("下单成功", info(create(u, lines, null)));
        });
        s.route("yyorder/immediatelybuy", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> g = shop.goods(q.p("kid"));
            int num = q.num("goods_num", 0);
            if (num < 1) throw fail("请选择数量");
            List<Map<String, Object>> lines = new ArrayList<>();
            lines.add(line(g, ShopApi.specKey(g, q.p("spec_key")), num));
            return ok("下单成功", info(create(u, lines, null)));
        });
        s.route("yyvoucher/govoucher", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> v = shop.voucher(q.p("kid"));
            if (points(u) < Integer.parseInt(str(v.get("exchange")))) throw fail("积分不足");
            if (Integer.parseInt(str(v.get("createnum"))) <= shop.sent(v)) throw fail("已兑换完");
            List<Map<String, Object>> lines = new ArrayList<>();
            Map<String, Object> l = line(shop.goods(str(v.get("goods_id"))), str(v.get("spec_key")), 1);
            l.put("goods_price", "0.00");
            lines.add(l);
            return ok("兑换成功", info(create(u, lines, v)));
        });
        s.route("yyorder/getorderinfo", q -> ok("获取成功", details(order(q.user(), q.p("order_id")))));
        s.route("yyorder/setaddress", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> o = order(u, q.p("ord_id"));
            Map<String, Object> a = shop.address(u, q.p("kid"));
            if (a == null) throw fail("地址不存在");
            if ((Integer) o.get("type") != 1) throw fail("订单已确认，不能修改地址");
            address(o, a);
            return ok("修改成功", null);
        });
        s.route("yyorder/affirmorder", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> o = order(u, q.p("ord_id"));
            if ((Integer) o.get("type") != 1) throw fail("订单状态已改变");
            if (str(o.get("consignee")).isEmpty()) throw fail("请选择收货地址");
            o.put("user_note", q.p("user_note"));
            o.put("pay_type", q.p("pay_type"));
            Object v = o.get("_voucher");
            if (v != null) {
                @SuppressWarnings("unchecked") Map<String, Object> voucher = (Map<String, Object>) v;
                int cost = Integer.parseInt(str(voucher.get("exchange")));
                if (points(u) < cost) throw fail("积分不足");
                u.put("pay_points", String.valueOf(points(u) - cost));
                log(u, "2", "积分兑换" + voucher.get("name"), str(o.get("order_sn")), "-" + cost);
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("voucher_id", voucher.get("key_id"));
                record.put("goods_name", voucher.get("name"));
                record.put("original_img", voucher.get("original_img"));
                record.put("status", "1");
                shop.mine(u).vouchers.add(record);
                paid(o);
            } else if ("2".equals(q.p("pay_type"))) {
                paid(o);
            }
            return ok("订单已确认", null);
        });
        s.route("yyorder/orderpay", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> o = order(u, q.p("ord_id"));
            if ((Integer) o.get("type") != 1) throw fail("订单已支付或已关闭");
            BigDecimal amount = new BigDecimal(str(o.get("order_amount")));
            String type = q.p("type");
            if ("1".equals(type)) {
                if (!"1".equals(u.get("is_paypass"))) throw fail("请先设置支付密码");
                if (!q.p("password").equals(str(u.get(PAY_PASSWORD)))) throw fail("支付密码错误");
                BigDecimal balance = new BigDecimal(str(u.get("user_money")).isEmpty() ? "0" : str(u.get("user_money")));
                if (balance.compareTo(amount) < 0) throw fail("余额不足");
                u.put("user_money", money(balance.subtract(amount)));
                log(u, "1", "购物消费", str(o.get("order_sn")), "-" + money(amount));
                paid(o);
                return ok("支付成功", null);
            }
            if ("2".equals(type)) {
                Map<String, Object> wx = new LinkedHashMap<>();
                wx.put("appid", "wx-stand-in");
                wx.put("partnerid", "stand-in");
                wx.put("noncestr", s.hex(8));
                wx.put("package", "Sign=WXPay");
                wx.put("prepayid", "prepay" + o.get("key_id"));
                wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.put("sign", s.hex(16));
                return ok("获取成功", wx);
            }
            if ("3".equals(type)) return ok("获取成功", "out_trade_no=\"" + o.get("order_sn") + "\"&total_fee=\"" + money(amount) + "\"");
            throw fail("请选择支付方式");
        });
        s.route("yyorder/getmyorder", q -> {
            Map<String, Object> u = q.user();
            List<Object> found = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                Map<String, Object> o = orders.get(i);
                if (!mineOrder(u, o) || Boolean.TRUE.equals(o.get("_deleted"))) continue;
                if (!q.p("type").isEmpty() && !q.p("type").equals(String.valueOf(o.get("type")))) continue;
                Map<String, Object> head = pick(o, "key_id", "order_sn", "type", "order_amount", "shipping_price", "is_urge", "invoice_no");
                head.put("type_msg", TYPE_MSG[(Integer) o.get("type")]);
                List<Object> goods = new ArrayList<>();
                for (Map<String, Object> l : lines(o)) {
                    Map<String, Object> g = pick(l, "key_id", "goods_id", "goods_name", "original_img", "market_price", "goods_price", "goods_num");
                    g.put("spec_key_name", l.get("key_name"));
                    goods.add(g);
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("order_sn", head);
                row.put("order", goods);
                found.add(row);
            }
            return ok("获取成功", page(q, found));
        });
        s.route("yyorder/getmyteamorder", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> num = new LinkedHashMap<>();
            num.put("second_leader_num", team(u, "1").size());
            num.put("third_leader_num", team(u, "2").size());
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("num", num);
            return ok("获取成功", d);
        });
        s.route("yyorder/getmyteamorderinfo", q -> {
            String level = "1".equals(q.p("type")) ? "1" : "2";
            BigDecimal rate = new BigDecimal(str(((Map<?, ?>) shop.data.get("commission")).get(level)));
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> o : team(q.user(), level)) {
                Map<String, Object> buyer = s.user(o.get("_uid"));
                Map<String, Object> row = pick(o, "order_sn");
                row.put("commission_money", money(new BigDecimal(str(o.get("goods_price"))).multiply(rate)));
                row.put("add_time_format", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((Long) o.get("add_time") * 1000L)));
                row.put("real_name", buyer.get("nickname"));
                row.put("commission_name", "1".equals(level) ? "LEADER" : "SEEDS");
                List<Object> goods = new ArrayList<>();
                for (Map<String, Object> l : lines(o)) {
                    Map<String, Object> g = pick(l, "goods_name", "original_img");
                    g.put("goods_num", String.valueOf(l.get("goods_num")));
                    g.put("name", buyer.get("nickname"));
                    goods.add(g);
                }
                row.put("order_info", goods);
                found.add(row);
            }
            return ok("获取成功", page(q, found));
        });
        s.route("yyorder/urgeorder", q -> {
            Map<String, Object> o = order(q.user(), q.p("orde_id"));
            if ((Integer) o.get("type") != 2) throw fail("该订单无需催单");
            if ("1".equals(o.get("is_urge"))) throw fail("已经提醒过卖家了");
            o.put("is_urge", "1");
            return ok("已提醒卖家尽快发货", null);
        });
        s.route("stub/ship", q -> {
            Map<String, Object> o = null;
            for (Map<String, Object> x : orders) if (x.get("key_id").equals(q.p("order_id"))) o = x;
            if (o == null || (Integer) o.get("type") != 2) throw fail("该订单不能发货");
            o.put("type", 3);
            o.put("invoice_no", "SF" + (1000000 + Integer.parseInt(str(o.get("key_id")))));
            return ok("已发货", null);
        });
        s.route("yyorder/affirmcargo", q -> {
            Map<String, Object> o = order(q.user(), q.p("ord_id"));
            if ((Integer) o.get("type") != 3) throw fail("该订单不能确认收货");
            o.put("type", 4);
            return ok("确认收货成功", null);
        });
        s.route("yyorder/delmyorder", q -> {
            Map<String, Object> o = order(q.user(), q.p("kid"));
            int type = (Integer) o.get("type");
            if (type != 5 && type != 7) throw fail("该订单不能删除");
            o.put("_deleted", true);
            return ok("删除成功", null);
        });
        s.route("yyorder/salesreturn", q -> {
            Map<String, Object> u = q.user();
            if (q.p("reason").trim().isEmpty()) throw fail("请选择原因");
            if ("2".equals(q.p("type"))) {
                Map<String, Object> o = order(u, q.p("red_id"));
                int type = (Integer) o.get("type");
                if (type != 1 && type != 6) throw fail("该订单不能取消");
                o.put("type", 5);
                o.put("cancel_reason", q.p("reason"));
                return ok("订单已取消", null);
            }
            boolean refund = "3".equals(q.p("type"));
            if (!refund && !"1".equals(q.p("type"))) throw fail("请选择售后类型");
            Map<String, Object> o = null, l = null;
            for (Map<String, Object> x : orders) {
                if (!mineOrder(u, x)) continue;
                for (Map<String, Object> y : lines(x)) if (y.get("key_id").equals(q.p("red_id"))) {
                    o = x;
                    l = y;
                }
            }
            if (l == null) throw fail("订单商品不存在");
            int type = (Integer) o.get("type");
            if (!"1".equals(l.get("is_return_goods")) || (refund ? type != 2 && type != 3 : type != 4)) throw fail(refund ? "该商品不能退款" : "该商品不能退货");
            l.put("is_return_goods", "0");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("key_id", String.valueOf(shop.nextId()));
            r.put("_uid", u.get("key_id"));
            r.put("_order", o.get("key_id"));
            r.put("_line", l);
            r.put("order_sn", o.get("order_sn"));
            r.put("return_status", "1");
            r.put("return_status_msg", refund ? "退款审核中" : "退货审核中");
            r.put("reason", q.p("reason"));
            refunds.add(r);
            boolean allReturned = true;
            for (Map<String, Object> y : lines(o)) if ("1".equals(y.get("is_return_goods"))) allReturned = false;
            if (allReturned) o.put("type", refund ? 8 : 9);
            return ok(refund ? "退款申请已提交" : "退货申请已提交", null);
        });
        s.route("yyorder/getreturngoods", q -> {
            Map<String, Object> u = q.user();
            List<Object> found = new ArrayList<>();
            for (int i = refunds.size() - 1; i >= 0; i--) {
                Map<String, Object> r = refunds.get(i);
                if (!r.get("_uid").equals(u.get("key_id"))) continue;
                Map<String, Object> row = pick(r, "key_id", "order_sn", "return_status", "return_status_msg");
                @SuppressWarnings("unchecked") Map<String, Object> l = (Map<String, Object>) r.get("_line");
                row.putAll(pick(l, "goods_name", "original_img", "goods_price"));
                row.put("spec_key_name", l.get("key_name"));
                found.add(row);
            }
            return ok("获取成功", page(q, found));
        });
        s.route("yyorder/getreturngoodsinfo", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> r = null;
            for (Map<String, Object> x : refunds) {
                if (x.get("_uid").equals(u.get("key_id")) && (x.get("key_id").equals(q.p("order_id")) || x.get("_order").equals(q.p("order_id")))) r = x;
            }
            if (r == null) throw fail("售后记录不存在");
            Map<String, Object> d = details(order(u, str(r.get("_order"))));
            d.put("status", Integer.parseInt(str(r.get("return_status"))));
            d.put("content", "<p>" + r.get("return_status_msg") + "</p><p>原因：" + r.get("reason") + "</p>");
            return ok("获取成功", d);
        });
        s.route("yyorder/setcomment", q -> {
            Map<String, Object> u = q.user();
            List<?> items = ApiServer.JSON.readValue(q.p("data").isEmpty() ? "[]" : q.p("data"), List.class);
            if (items.isEmpty()) throw fail("请填写评价");
            List<Map<String, Object>> done = new ArrayList<>();
            for (Object item : items) {
                Map<?, ?> it = (Map<?, ?>) item;
                Map<String, Object> o = null, l = null;
                for (Map<String, Object> x : orders) {
                    if (!mineOrder(u, x)) continue;
                    for (Map<String, Object> y : lines(x)) if (y.get("key_id").equals(str(it.get("order_id")))) {
                        o = x;
                        l = y;
                    }
                }
                if (l == null || (Integer) o.get("type") != 4) throw fail("该订单不能评价");
                int rank;
                try {
                    rank = Integer.parseInt(str(it.get("goods_rank")));
                } catch (NumberFormatException e) {
                    throw fail("请为商品评分");
                }
                if (rank < 1 || rank > 5) throw fail("请为商品评分");
                Map<String, Object> review = new LinkedHashMap<>();
                review.put("goods_id", l.get("goods_id"));
                review.put("goods_rank", String.valueOf(rank));
                review.put("head_pic", u.get("head_pic"));
                review.put("nickname", u.get("nickname"));
                review.put("content", str(it.get("content")));
                review.put("add_time_format", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                review.put("key_name", l.get("key_name"));
                shop.addReview(review);
                done.add(o);
            }
            for (Map<String, Object> o : done) o.put("type", 7);
            return ok("评价成功", null);
        });
    }

    /** Paid orders of the user's team: level "1" the users the user referred, level "2" the users they referred. */
    private List<Map<String, Object>> team(Map<String, Object> u, String level) {
        List<Object> first = new ArrayList<>(), second = new ArrayList<>();
        for (Map<String, Object> x : s.users.values()) if (u.get("key_id").equals(x.get("_referrer"))) first.add(x.get("key_id"));
        for (Map<String, Object> x : s.users.values()) if (first.contains(x.get("_referrer"))) second.add(x.get("key_id"));
        List<Object> who = "1".equals(level) ? first : second;
        List<Map<String, Object>> found = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Map<String, Object> o = orders.get(i);
            int type = (Integer) o.get("type");
            if (who.contains(o.get("_uid")) && type != 1 && type != 5) found.add(o);
        }
        return found;
    }

    /** The user-record key of the pay password that the account side sets. */
    public static final String PAY_PASSWORD = "_pay_password";

    private static final String[] TYPE_MSG = {"", "待付款", "待发货", "待收货", "待评价", "已取消", "待自提", "已完成", "退款中", "退货中"};

    private Map<String, Object> line(Map<String, Object> g, String spec, int num) {
        if (num > ShopApi.stock(g, spec)) throw fail("库存不足");
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("key_id", String.valueOf(shop.nextId()));
        l.put("goods_id", g.get("key_id"));
        l.put("goods_name", g.get("goods_name"));
        l.put("original_img", g.get("original_img"));
        l.put("market_price", g.get("market_price"));
        l.put("goods_price", money(ShopApi.price(g, spec)));
        l.put("goods_num", num);
        l.put("key_name", ShopApi.specName(g, spec));
        l.put("is_return_goods", "1");
        l.put("_free", "1".equals(g.get("is_free_shipping")));
        return l;
    }

    /** A new unpaid order of the lines, to the user's default address; shipping is 10.00 unless every goods ships free. */
    private Map<String, Object> create(Map<String, Object> u, List<Map<String, Object>> lines, Map<String, Object> voucher) {
        BigDecimal goods = BigDecimal.ZERO;
        boolean free = true;
        for (Map<String, Object> l : lines) {
            goods = goods.add(new BigDecimal(str(l.get("goods_price"))).multiply(new BigDecimal((Integer) l.get("goods_num"))));
            free &= (Boolean) l.get("_free") || voucher != null;
        }
        BigDecimal shipping = free ? BigDecimal.ZERO : new BigDecimal("10");
        Map<String, Object> o = new LinkedHashMap<>();
        String id = String.valueOf(shop.nextId());
        o.put("key_id", id);
        o.put("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        o.put("_uid", u.get("key_id"));
        o.put("add_time", System.currentTimeMillis() / 1000);
        o.put("type", 1);
        o.put("status", 0);
        o.put("is_urge", "0");
        o.put("invoice_no", "");
        o.put("goods_price", money(goods));
        o.put("shipping_price", money(shipping));
        o.put("discount", "0.00");
        o.put("order_amount", money(goods.add(shipping)));
        o.put("_lines", lines);
        if (voucher != null) o.put("_voucher", voucher);
        Map<String, Object> a = shop.defaultAddress(u);
        if (a != null) address(o, a);
        else for (String k : new String[]{"consignee", "mobile", "city_address", "zipcode"}) o.put(k, "");
        orders.add(o);
        return o;
    }

    private static void address(Map<String, Object> o, Map<String, Object> a) {
        o.put("consignee", a.get("consignee"));
        o.put("mobile", a.get("mobile"));
        o.put("city_address", a.get("city_address"));
        o.put("zipcode", a.get("address"));
    }

    /** Paid: the goods leave the stock and count as sold. */
    private void paid(Map<String, Object> o) {
        o.put("type", 2);
        for (Map<String, Object> l : lines(o)) {
            Map<String, Object> g = shop.goods(str(l.get("goods_id")));
            int n = (Integer) l.get("goods_num");
            g.put("store_count", String.valueOf(Integer.parseInt(str(g.get("store_count"))) - n));
            g.put("sales_sum", String.valueOf(Integer.parseInt(str(g.get("sales_sum"))) + n));
        }
    }

    private Map<String, Object> info(Map<String, Object> o) {
        Map<String, Object> d = pick(o, "key_id", "order_sn", "consignee", "mobile", "city_address", "zipcode", "goods_price", "shipping_price",
                "discount", "order_amount");
        List<Object> goods = new ArrayList<>();
        for (Map<String, Object> l : lines(o)) {
            Map<String, Object> g = pick(l, "goods_name", "original_img", "goods_num", "key_name");
            g.put("shop_price", l.get("goods_price"));
            goods.add(g);
        }
        d.put("goods_info", goods);
        return d;
    }

    private Map<String, Object> details(Map<String, Object> o) {
        Map<String, Object> d = pick(o, "key_id", "order_sn", "consignee", "mobile", "zipcode", "shipping_price", "discount", "order_amount", "is_urge",
                "status", "invoice_no");
        d.put("city_zipcode", o.get("city_address"));
        d.put("type", String.valueOf(o.get("type")));
        d.put("content", "");
        List<Object> child = new ArrayList<>();
        for (Map<String, Object> l : lines(o)) child.add(pick(l, "key_id", "goods_id", "goods_name", "original_img", "goods_price", "goods_num", "is_return_goods"));
        d.put("child", child);
        return d;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> o) {
        return (List<Map<String, Object>>) o.get("_lines");
    }

    private static boolean mineOrder(Map<String, Object> u, Map<String, Object> o) {
        return o.get("_uid").equals(u.get("key_id"));
    }

    private Map<String, Object> order(Map<String, Object> u, String id) {
        for (Map<String, Object> o : orders) if (mineOrder(u, o) && o.get("key_id").equals(id.trim())) return o;
        throw fail("订单不存在");
    }

    private static int points(Map<String, Object> u) {
        try {
            return Integer.parseInt(str(u.get("pay_points")).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A row of the user's balance (type "1") or points (type "2") history. */
    @SuppressWarnings("unchecked")
    static void log(Map<String, Object> u, String type, String content, String orderSn, String change) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type", type);
        row.put("content", content);
        row.put("order_sn", orderSn);
        row.put("variation_num", change);
        row.put("change_time", String.valueOf(System.currentTimeMillis() / 1000));
        ((List<Object>) u.computeIfAbsent("_payments", k -> new ArrayList<>())).add(row);
    }
}
