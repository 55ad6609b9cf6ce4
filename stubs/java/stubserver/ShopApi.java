// Stand-in replacement for the app's HTTP backend, for running and testing on this machine: shop endpoints (goods, cart, favourites, addresses, areas, points exchange).
package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.page;

/**
 * The catalogue (goods, categories, ads, hot words, areas, exchange items) comes from stubserver/shop.json;
 * what each user does with it (cart, favourites, likes, addresses, exchange records) is kept per user id.
 */
public class ShopApi {

    /** What one user keeps in the shop. */
    static class Mine {
        final List<Map<String, Object>> cart = new ArrayList<>();
        final List<Map<String, Object>> collects = new ArrayList<>();
        final List<Map<String, Object>> addresses = new ArrayList<>();
        final List<Map<String, Object>> vouchers = new ArrayList<>();
    }

    final ApiServer s;
    final Map<String, Object> data;
    final List<Map<String, Object>> goods;
    final Map<String, Set<Object>> likes = new HashMap<>(); // goods id -> ids of the users who like it
    final List<Map<String, Object>> reviews = new ArrayList<>();
    private final Map<Object, Mine> mine = new HashMap<>();
    private int nextId = 1;

    @SuppressWarnings("unchecked")
    public ShopApi(ApiServer server) throws Exception {
        s = server;
        data = ApiServer.JSON.readValue(ShopApi.class.getResourceAsStream("/stubserver/shop.json"), Map.class);
        goods = (List<Map<String, Object>>) data.get("goods");
        s.route("yygoods/getgoodscategory", q -> ok("获取成功", page(q, list("categories"))));
        s.route("yyarticle/getad", q -> {
            List<Object> ads = new ArrayList<>();
            for (Map<String, Object> ad : list("ads")) if (q.p("location").equals(ad.get("location"))) ads.add(ad);
            return ok("获取成功", page(q, ads));
        });
        s.route("yygoods/getseek", q -> ok("获取成功", data.get("hot_words")));
        s.route("yygoods/getgoodslist", q -> {
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> g : goods) {
                if (!q.p("cat_id").isEmpty() && !q.p("cat_id").equals(g.get("cat_id"))) continue;
                if ("2".equals(q.p("type")) && !"1".equals(g.get("recommend"))) continue;
                if (!q.p("likeness").isEmpty() && !str(g.get("goods_name")).contains(q.p("likeness").trim())) continue;
                found.add(listItem(g));
            }
            return ok("获取成功", page(q, found));
        });
        s.route("yygoods/guesslike", q -> {
            List<Map<String, Object>> all = new ArrayList<>(goods);
            all.sort((a, b) -> Integer.parseInt(str(b.get("sales_sum"))) - Integer.parseInt(str(a.get("sales_sum"))));
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> g : all) found.add(listItem(g));
            return ok("获取成功", page(q, found));
        });
        // The spec price call (param "key") shares this path with the details.
        s.route("yygoods/getgoodsdetails", q -> {
            Map<String, Object> g = goods(q.p("kid"));
            if (!q.params.containsKey("key")) return ok("获取成功", details(g, q.userOrNull()));
            Map<String, Object> price = new LinkedHashMap<>();
            price.put("shop_price", money(price(g, q.p("key"))));
            price.put("store_count", String.valueOf(stock(g, q.p("key"))));
            return ok("获取成功", price);
        });
        s.route("yygoods/getgoodsspec", q -> {
            List<Object> groups = new ArrayList<>();
            for (Map<String, Object> spec : specs(goods(q.p("goods_id")))) {
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> item : items(spec)) items.add(pick(item, "key_id", "item"));
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("name", spec.get("name"));
                group.put("items", items);
                groups.add(group);
            }
            return ok("获取成功", groups);
        });
        s.route("yygoods/getgoodsgrade", q -> {
            int[] n = new int[4];
            for (Map<String, Object> r : reviews) if (q.p("kid").equals(r.get("goods_id"))) n[grade(r)]++;
            Map<String, Object> grade = new LinkedHashMap<>();
            grade.put("good_reputation", n[1]);
            grade.put("ordinary_reputation", n[2]);
            grade.put("bad_reputation", n[3]);
            return ok("获取成功", grade);
        });
        s.route("yygoods/getgoodscomment", q -> {
            List<Object> found = new ArrayList<>();
            for (int i = reviews.size() - 1; i >= 0; i--) {
                Map<String, Object> r = reviews.get(i);
                if (q.p("kid").equals(r.get("goods_id")) && (q.num("type", 0) == 0 || q.num("type", 0) == grade(r))) {
                    found.add(pick(r, "head_pic", "nickname", "content", "add_time_format", "key_name"));
                }
            }
            return ok("获取成功", page(q, found));
        });
        s.route("yygoods/setlike", q -> {
            Object uid = q.user().get("key_id");
            String kid = goods(q.p("kid")).get("key_id").toString();
            Set<Object> who = likes.computeIfAbsent(kid, k -> new HashSet<>());
            if (who.remove(uid)) return ok("已取消点赞", null);
            who.add(uid);
            return ok("点赞成功", null);
        });
        s.route("yymember/collectgoods", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> g = goods(q.p("gid"));
            Map<String, Object> c = collect(u, g.get("key_id"));
            if (c != null) {
                mine(u).collects.remove(c);
                collectNum(u);
                return ok("已取消收藏", null);
            }
            addCollect(u, g);
            return ok("收藏成功", null);
        });
        s.route("yygoods/allcollectgoods", q -> {
            Map<String, Object> u = q.user();
            for (String id : ids(q.p("goods_ids"))) {
                Map<String, Object> g = goods(id);
                if (collect(u, g.get("key_id")) == null) addCollect(u, g);
            }
            return ok("收藏成功", null);
        });
        s.route("yymember/getmycollect", q -> {
            Mine m = mine(q.user());
            Map<String, List<Object>> days = new TreeMap<>((a, b) -> b.compareTo(a));
            for (int i = m.collects.size() - 1; i >= 0; i--) {
                Map<String, Object> c = m.collects.get(i);
                Map<String, Object> g = goods(str(c.get("gid")));
                Map<String, Object> row = pick(c, "key_id", "gid", "add_time");
                row.put("goods_name", g.get("goods_name"));
                row.put("original_img", g.get("original_img"));
                row.put("shop_price", g.get("shop_price"));
                row.put("difference", new BigDecimal(str(c.get("_price"))).subtract(new BigDecimal(str(g.get("shop_price")))).intValue());
                String day = new SimpleDateFormat("yyyyMMdd").format(new Date(((Number) c.get("add_time")).longValue() * 1000L));
                days.computeIfAbsent(day, k -> new ArrayList<>()).add(row);
            }
            List<Object> groups = new ArrayList<>();
            for (List<Object> rows : days.values()) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("content", rows);
                groups.add(group);
            }
            Map<String, Object> p = page(q, groups);
            p.put("total", m.collects.size());
            return ok("获取成功", p);
        });
        s.route("yymember/delmycollect", q -> {
            Map<String, Object> u = q.user();
            List<String> kids = ids(q.p("kid"));
            if (!mine(u).collects.removeIf(c -> kids.contains(str(c.get("key_id"))))) throw fail("请选择要删除的收藏");
            collectNum(u);
            return ok("删除成功", null);
        });

        s.route("yygoods/addcart", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> g = goods(q.p("kid"));
            String spec = specKey(g, q.p("spec_key"));
            int num = q.num("num", 0);
            if (num < 1) throw fail("请选择数量");
            Map<String, Object> row = null;
            for (Map<String, Object> c : mine(u).cart) if (c.get("goods_id").equals(g.get("key_id")) && c.get("spec_key").equals(spec)) row = c;
            int total = num + (row == null ? 0 : (Integer) row.get("goods_num"));
            if (total > stock(g, spec)) throw fail("库存不足");
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("key_id", String.valueOf(nextId++));
                row.put("goods_id", g.get("key_id"));
                row.put("spec_key", spec);
                mine(u).cart.add(row);
            }
            row.put("goods_num", total);
            return ok("加入购物车成功", null);
        });
        s.route("yygoods/getcartlist", q -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : mine(q.user()).cart) {
                Map<String, Object> g = goods(str(c.get("goods_id")));
                Map<String, Object> row = pick(c, "key_id", "goods_id", "goods_num");
                row.put("goods_name", g.get("goods_name"));
                row.put("original_img", g.get("original_img"));
                row.put("spec_key_name", specName(g, str(c.get("spec_key"))));
                row.put("market_price", g.get("market_price"));
                row.put("goods_price", price(g, str(c.get("spec_key"))));
                rows.add(row);
            }
            return ok("获取成功", rows);
        });
        s.route("yyorder/editcartnum", q -> {
            Map<String, Object> row = cartRow(q.user(), q.p("kid"));
            int num = q.num("num", 0);
            if (num < 1) throw fail("数量至少为1");
            if (num > stock(goods(str(row.get("goods_id"))), str(row.get("spec_key")))) throw fail("库存不足");
            row.put("goods_num", num);
            return ok("修改成功", null);
        });
        s.route("yygoods/delcartgoods", q -> {
            Map<String, Object> u = q.user();
            for (String kid : ids(q.p("kid"))) mine(u).cart.remove(cartRow(u, kid));
            return ok("删除成功", null);
        });

        s.route("yyshipping/getmyshipping", q -> ok("获取成功", new ArrayList<>(mine(q.user()).addresses)));
        s.route("yyshipping/addmyshipping", q -> {
            Map<String, Object> u = q.user();
            for (String k : new String[]{"consignee", "mobile", "city", "address"}) if (q.p(k).trim().isEmpty()) throw fail("请填写完整的收货信息");
            if (!q.p("mobile").matches("1\\d{10}")) throw fail("请输入正确的手机号");
            String path = areaPath(q.p("city"));
            if (path == null) throw fail("请选择所在地区");
            List<Map<String, Object>> list = mine(u).addresses;
            Map<String, Object> a = q.p("id").isEmpty() ? null : address(u, q.p("id"));
            if (a == null) {
                a = new LinkedHashMap<>();
                a.put("key_id", String.valueOf(nextId++));
                list.add(a);
            }
            a.put("identity_num", q.p("identity_num").trim());
            a.put("consignee", q.p("consignee").trim());
            a.put("mobile", q.p("mobile"));
            a.put("city", q.p("city"));
            a.put("city_address", path);
            a.put("address", q.p("address").trim());
            boolean def = "1".equals(q.p("is_default")) || list.size() == 1;
            if (def) for (Map<String, Object> o : list) o.put("is_default", "2");
            a.put("is_default", def ? "1" : a.containsKey("is_default") ? a.get("is_default") : "2");
            return ok("保存成功", null);
        });
        s.route("yyshipping/setmydefault", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> a = address(u, q.p("kid"));
            if (a == null) throw fail("地址不存在");
            for (Map<String, Object> o : mine(u).addresses) o.put("is_default", o == a ? "1" : "2");
            return ok("设置成功", null);
        });
        s.route("yyshipping/delshipping", q -> {
            Map<String, Object> u = q.user();
            Map<String, Object> a = address(u, q.p("kid"));
            if (a == null) throw fail("地址不存在");
            List<Map<String, Object>> list = mine(u).addresses;
            list.remove(a);
            if ("1".equals(a.get("is_default")) && !list.isEmpty()) list.get(0).put("is_default", "1");
            return ok("删除成功", null);
        });
        s.route("yyconnect/getcity", q -> {
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> a : list("areas")) {
                if (!q.p("parent_id").equals(a.get("parent_id"))) continue;
                Map<String, Object> row = pick(a, "key_id", "name");
                row.put("is_last", children(str(a.get("key_id"))) ? "1" : "0");
                found.add(row);
            }
            return ok("获取成功", found);
        });

        s.route("yyvoucher/getvoucherlist", q -> {
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> v : list("vouchers")) found.add(voucher(v, "key_id", "name", "original_img", "shop_price", "exchange", "createnum"));
            return ok("获取成功", page(q, found));
        });
        s.route("yyvoucher/getvoucher", q -> {
            Map<String, Object> v = voucher(q.p("kid"));
            Map<String, Object> d = voucher(v, "key_id", "goods_id", "name", "original_img", "exchange", "shop_price", "createnum",
                    "send_start_time_format", "send_end_time_format", "content");
            Map<String, Object> g = goods(str(v.get("goods_id")));
            Set<Object> who = likes.get(str(g.get("key_id")));
            d.put("goods_name", g.get("goods_name"));
            d.put("like_num", String.valueOf(who == null ? 0 : who.size()));
            d.put("is_like", who != null && who.contains(q.user().get("key_id")) ? 1 : 0);
            return ok("获取成功", d);
        });
        s.route("yymember/getmyvoucher", q -> {
            Map<String, Object> u = q.user();
            int usable = 0;
            for (Map<String, Object> r : mine(u).vouchers) if ("1".equals(r.get("status"))) usable++;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("pay_points", str(u.get("pay_points")));
            d.put("coupon_num", String.valueOf(usable));
            return ok("获取成功", d);
        });
        s.route("yyvoucher/getmyvoucherlist", q -> {
            List<Object> found = new ArrayList<>();
            List<Map<String, Object>> records = mine(q.user()).vouchers;
            for (int i = records.size() - 1; i >= 0; i--) found.add(records.get(i));
            return ok("获取成功", page(q, found));
        });
        new OrderApi(s, this);
    }

    // ---- catalogue ----

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    Map<String, Object> goods(String id) {
        for (Map<String, Object> g : goods) if (g.get("key_id").equals(id.trim())) return g;
        throw fail("商品不存在");
    }

    private Map<String, Object> listItem(Map<String, Object> g) {
        return pick(g, "key_id", "goods_name", "original_img", "shop_price", "sales_sum", "is_new", "is_hot");
    }

    private Map<String, Object> details(Map<String, Object> g, Map<String, Object> u) {
        Map<String, Object> d = pick(g, "key_id", "cat_id", "goods_name", "shop_price", "market_price", "store_count", "sales_sum", "imges",
                "original_img", "goods_content", "is_free_shipping", "is_new", "is_hot");
        Set<Object> who = likes.get(str(g.get("key_id")));
        d.put("like_num", who == null ? 0 : who.size());
        d.put("is_like_goods", u != null && who != null && who.contains(u.get("key_id")) ? "1" : "0");
        d.put("is_collect", u != null && collect(u, g.get("key_id")) != null ? "1" : "0");
        return d;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> specs(Map<String, Object> g) {
        Object specs = g.get("specs");
        return specs == null ? new ArrayList<>() : (List<Map<String, Object>>) specs;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> items(Map<String, Object> spec) {
        return (List<Map<String, Object>>) spec.get("items");
    }

    /** The spec items a key ("3_6") names, one per spec group of the goods; fails when the key does not fit. */
    static List<Map<String, Object>> chosen(Map<String, Object> g, String key) {
        List<String> ids = key.isEmpty() ? new ArrayList<>() : Arrays.asList(key.split("_"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> spec : specs(g)) {
            for (Map<String, Object> item : items(spec)) if (ids.contains(str(item.get("key_id")))) found.add(item);
        }
        if (found.size() != specs(g).size() || found.size() != ids.size()) throw fail("请选择规格");
        return found;
    }

    /** The key in its sorted form, checked against the goods' spec groups. */
    static String specKey(Map<String, Object> g, String key) {
        List<Integer> ids = new ArrayList<>();
        for (Map<String, Object> item : chosen(g, key)) ids.add((Integer) item.get("key_id"));
        ids.sort(null);
        StringBuilder sb = new StringBuilder();
        for (Integer id : ids) sb.append(sb.length() == 0 ? "" : "_").append(id);
        return sb.toString();
    }

    /** Price of the goods with the chosen spec: the base price plus each chosen item's extra. */
    static BigDecimal price(Map<String, Object> g, String key) {
        BigDecimal p = new BigDecimal(str(g.get("shop_price")));
        for (Map<String, Object> item : chosen(g, key)) p = p.add(new BigDecimal(str(item.get("price"))));
        return p.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /** Stock of the goods with the chosen spec: the least of the goods' and the chosen items' stock. */
    static int stock(Map<String, Object> g, String key) {
        int n = Integer.parseInt(str(g.get("store_count")));
        for (Map<String, Object> item : chosen(g, key)) n = Math.min(n, Integer.parseInt(str(item.get("store_count"))));
        return n;
    }

    static String specName(Map<String, Object> g, String key) {
        StringBuilder sb = new StringBuilder();
        List<Map<String, Object>> items = chosen(g, key);
        for (int i = 0; i < items.size(); i++) sb.append(i == 0 ? "" : " ").append(specs(g).get(i).get("name")).append(":").append(items.get(i).get("item"));
        return sb.toString();
    }

    /** Review grade: 1 good (4-5 stars), 2 medium (3), 3 bad (1-2). */
    private static int grade(Map<String, Object> review) {
        int rank = Integer.parseInt(str(review.get("goods_rank")));
        return rank >= 4 ? 1 : rank == 3 ? 2 : 3;
    }

    private boolean children(String id) {
        for (Map<String, Object> a : list("areas")) if (id.equals(a.get("parent_id"))) return true;
        return false;
    }

    /** "广东省深圳市南山区" for the leaf area 440305; null when the id is no leaf area. */
    private String areaPath(String id) {
        if (children(id)) return null;
        StringBuilder sb = new StringBuilder();
        for (String at = id; !"0".equals(at); ) {
            Map<String, Object> found = null;
            for (Map<String, Object> a : list("areas")) if (a.get("key_id").equals(at)) found = a;
            if (found == null) return null;
            sb.insert(0, found.get("name"));
            at = str(found.get("parent_id"));
        }
        return sb.toString();
    }

    Map<String, Object> voucher(String id) {
        for (Map<String, Object> v : list("vouchers")) if (v.get("key_id").equals(id)) return v;
        throw fail("兑换商品不存在");
    }

    /** The given fields of an exchange item, with its count exchanged so far. */
    private Map<String, Object> voucher(Map<String, Object> v, String... keys) {
        Map<String, Object> d = pick(v, keys);
        d.put("send_num", String.valueOf(sent(v)));
        return d;
    }

    /** How many of the exchange item have been exchanged. */
    int sent(Map<String, Object> v) {
        int sent = 0;
        for (Mine m : mine.values()) for (Map<String, Object> r : m.vouchers) if (v.get("key_id").equals(r.get("voucher_id"))) sent++;
        return sent;
    }

    // ---- per user ----

    Mine mine(Map<String, Object> u) {
        return mine.computeIfAbsent(u.get("key_id"), k -> new Mine());
    }

    private Map<String, Object> collect(Map<String, Object> u, Object gid) {
        for (Map<String, Object> c : mine(u).collects) if (c.get("gid").equals(gid)) return c;
        return null;
    }

    private void addCollect(Map<String, Object> u, Map<String, Object> g) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("key_id", String.valueOf(nextId++));
        c.put("gid", g.get("key_id"));
        c.put("_price", g.get("shop_price"));
        c.put("add_time", System.currentTimeMillis() / 1000);
        mine(u).collects.add(c);
        collectNum(u);
    }

    private void collectNum(Map<String, Object> u) {
        u.put("collect_num", String.valueOf(mine(u).collects.size()));
    }

    Map<String, Object> cartRow(Map<String, Object> u, String kid) {
        for (Map<String, Object> c : mine(u).cart) if (c.get("key_id").equals(kid.trim())) return c;
        throw fail("购物车中没有该商品");
    }

    Map<String, Object> address(Map<String, Object> u, String kid) {
        for (Map<String, Object> a : mine(u).addresses) if (a.get("key_id").equals(kid)) return a;
        return null;
    }

    /** The user's default address, else the first; null when there is none. */
    Map<String, Object> defaultAddress(Map<String, Object> u) {
        for (Map<String, Object> a : mine(u).addresses) if ("1".equals(a.get("is_default"))) return a;
        return mine(u).addresses.isEmpty() ? null : mine(u).addresses.get(0);
    }

    void addReview(Map<String, Object> review) {
        reviews.add(review);
    }

    int nextId() {
        return nextId++;
    }

    // ---- helpers ----

    static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    static String money(BigDecimal b) {
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    static List<String> ids(String commaList) {
        List<String> ids = new ArrayList<>();
        for (String id : commaList.split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        return ids;
    }

    static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, from.get(k));
        return m;
    }
}
