// Stand-in replacement for the app's HTTP backend, for running and testing on this machine: health calculators and catalogues (sports, nutrients, foods).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.ok;
import static stubserver.ApiServer.page;

/**
 * The calculators work from the inputs by the usual formulas (Broca ideal weight, BMI with the Chinese
 * bands, Mifflin-St Jeor energy, WHO waist-hip limits, MET energy, 7700 kcal a kilogram of fat); the
 * catalogues come from stubserver/health.json.
 */
public class CalcApi {
    final Map<String, Object> data;

    @SuppressWarnings("unchecked")
    public CalcApi(ApiServer s) throws Exception {
        data = ApiServer.JSON.readValue(CalcApi.class.getResourceAsStream("/stubserver/health.json"), Map.class);
        s.route("yyassessment/gettz", q -> {
            double h = dec(q, "sg", "请输入身高"), w = dec(q, "tz", "请输入体重");
            double ideal = (h - 100) * 0.9, diff = (w - ideal) / ideal * 100, bmi = w / (h / 100) / (h / 100);
            String state = diff > 20 ? "肥胖" : diff > 10 ? "超重" : diff < -20 ? "消瘦" : diff < -10 ? "偏瘦" : "正常";
            Map<String, Object> r = count(f("标准体重：<b>%.1f</b> kg", ideal), f("您的体重 %.1f kg，%s标准体重 %.0f%%，属于%s", w, diff >= 0 ? "超出" : "低于", Math.abs(diff), state),
                    f("正常范围：%.1f – %.1f kg", ideal * 0.9, ideal * 1.1));
            r.put("content4", f("体重指数(BMI)：%.1f", bmi));
            r.put("content5", "正常".equals(state) ? "请保持均衡饮食和规律运动。" : diff > 0 ? "建议控制饮食总量，每周运动3-5次。" : "建议增加营养摄入，适当进行力量训练。");
            r.put("dream_body", f("%.1f", ideal));
            r.put("my_body", state);
            return ok("计算成功", r);
        });
        s.route("yyassessment/tzzb", q -> {
            double h = dec(q, "sg", "请输入身高"), w = dec(q, "tz", "请输入体重"), m = h / 100;
            double bmi = w / m / m;
            Map<String, Object> r = count(f("BMI：<b>%.1f</b>", bmi), "体型：" + bmiState(bmi), f("理想体重范围：%.1f – %.1f kg", 18.5 * m * m, 23.9 * m * m));
            r.put("BIM", f("%.1f", bmi));
            return ok("计算成功", r);
        });
        s.route("yyassessment/mrxq", q -> {
            double h = dec(q, "sg", "请输入身高"), w = dec(q, "tz", "请输入体重");
            if (!"1".equals(q.p("sex")) && !"2".equals(q.p("sex"))) throw fail("请选择性别");
            double age = dec(q, "age", "请输入年龄");
            long bmr = Math.round(10 * w + 6.25 * h - 5 * age + ("1".equals(q.p("sex")) ? 5 : -161));
            long need = Math.round(bmr * 1.375);
            Map<String, Object> r = count(f("基础代谢：<b>%d</b> 千卡", bmr), f("每天约需 <b>%d</b> 千卡（轻体力活动）", need),
                    f("其中蛋白质约 %d 克，脂肪约 %d 克，碳水化合物约 %d 克", Math.round(need * 0.15 / 4), Math.round(need * 0.25 / 9), Math.round(need * 0.6 / 4)));
            r.put("kcal", String.valueOf(need));
            return ok("计算成功", r);
        });
        s.route("yyassessment/ytb", q -> {
            double waist = dec(q, "yw", "请输入腰围"), hip = dec(q, "tw", "请输入臀围");
            if (!"1".equals(q.p("sex")) && !"2".equals(q.p("sex"))) throw fail("请选择性别");
            double ratio = waist / hip, limit = "1".equals(q.p("sex")) ? 0.90 : 0.85;
            Map<String, Object> r = count(f("腰臀比：<b>%.2f</b>", ratio), ratio >= limit ? "腹型肥胖风险较高" : "正常",
                    "男性应小于0.90，女性应小于0.85");
            r.put("ytb", f("%.2f", ratio));
            return ok("计算成功", r);
        });
        s.route("yyassessment/sports", q -> {
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> sport : list("sports")) {
                if (q.p("name").isEmpty() ? sport.get("type").equals(q.p("type")) : str(sport.get("name")).contains(q.p("name").trim())) {
                    found.add(pick(sport, "tid", "name"));
                }
            }
            return ok("获取成功", found);
        });
        s.route("yyassessment/sportsjs", q -> {
            String[] tids = q.p("tid").split(","), mins = q.p("min").split(",", -1);
            if (q.p("tid").isEmpty()) throw fail("请选择运动");
            if (tids.length != mins.length) throw fail("请输入运动时长");
            double w = dec(q, "weight", "请输入体重"), total = 0;
            StringBuilder lines = new StringBuilder();
            for (int i = 0; i < tids.length; i++) {
                Map<String, Object> sport = find("sports", "tid", tids[i]);
                double min = mins[i].trim().isEmpty() ? 0 : Double.parseDouble(mins[i].trim());
                double kcal = ((Number) sport.get("met")).doubleValue() * w * min / 60;
                total += kcal;
                lines.append(f("%s %.0f分钟：%.0f千卡<br>", sport.get("name"), min, kcal));
            }
            Map<String, Object> r = count(f("共消耗 <b>%.0f</b> 千卡", total), lines.toString(), f("相当于燃烧脂肪约 %.0f 克", total / 7.7));
            r.put("kcal", f("%.0f", total));
            return ok("计算成功", r);
        });
        s.route("yyassessment/yys", q -> {
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> n : list("nutrients")) {
                if (str(n.get("name")).contains(q.p("name").trim())) found.add(pick(n, "y_id", "name"));
            }
            return ok("获取成功", found);
        });
        s.route("yyassessment/yysjs", q -> {
            String[] ids = q.p("yid").split(","), grams = q.p("liang").split(",", -1);
            if (q.p("yid").isEmpty() || ids.length != grams.length) throw fail("请输入每种营养素的重量");
            List<Object> bars = new ArrayList<>();
            for (int i = 0; i < ids.length; i++) {
                Map<String, Object> n = find("nutrients", "y_id", ids[i]);
                double percent = Double.parseDouble(grams[i].trim()) / ((Number) n.get("daily")).doubleValue() * 100;
                Map<String, Object> bar = new LinkedHashMap<>();
                bar.put("name", n.get("name"));
                bar.put("weight", f("%.1f", percent)); // share of the daily reference intake, %
                bars.add(bar);
            }
            return ok("计算成功", bars);
        });
        s.route("yyassessment/jdygj", q -> {
            if (q.p("type").isEmpty() && q.p("weight").isEmpty()) return ok("获取成功", data.get("sport_types"));
            if (q.p("weight").isEmpty() && q.p("key_id").isEmpty()) {
                List<Object> kinds = new ArrayList<>();
                for (Map<String, Object> sport : list("sports")) {
                    if (sport.get("type").equals(q.p("type"))) {
                        Map<String, Object> kind = new LinkedHashMap<>();
                        kind.put("key_id", sport.get("tid"));
                        kind.put("name", sport.get("name"));
                        kinds.add(kind);
                    }
                }
                return ok("获取成功", kinds);
            }
            if (q.p("type").isEmpty()) throw fail("请选择运动类型");
            if (q.p("key_id").isEmpty()) throw fail("请选择运动项目");
            double w = dec(q, "weight", "请输入体重");
            Map<String, Object> sport = find("sports", "tid", q.p("key_id"));
            double minutes = 7700 / (((Number) sport.get("met")).doubleValue() * w / 60);
            return ok("计算成功", count(f("减掉1公斤需要%s <b>%.0f</b> 分钟", sport.get("name"), minutes), f("约 %.1f 小时", minutes / 60),
                    f("每天%s 30 分钟，约需 %d 天", sport.get("name"), (long) Math.ceil(minutes / 30))));
        });
        s.route("yyassessment/swzl", q -> {
            if (!q.p("id").isEmpty()) {
                Map<String, Object> food = food(find("foods", "key_id", q.p("id")));
                food.put("content1", "热量：" + food.get("rang"));
                food.put("content2", find("foods", "key_id", q.p("id")).get("content"));
                return ok("获取成功", food);
            }
            if (q.p("type").isEmpty() && q.p("name").isEmpty()) return ok("获取成功", data.get("food_types"));
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> food : list("foods")) {
                if (q.p("name").isEmpty() ? food.get("type").equals(q.p("type")) : str(food.get("name")).contains(q.p("name").trim())) found.add(food(food));
            }
            return ok("获取成功", page(q, found));
        });
    }

    static String bmiState(double bmi) {
        return bmi < 18.5 ? "偏瘦" : bmi < 24 ? "正常" : bmi < 28 ? "超重" : "肥胖";
    }

    static String f(String format, Object... args) {
        return String.format(format, args);
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** A positive number param, else the reply is the message. */
    static double dec(ApiServer.Req q, String name, String message) {
        try {
            double d = Double.parseDouble(q.p(name).trim());
            if (d > 0) return d;
        } catch (NumberFormatException e) {
            // falls through
        }
        throw fail(message);
    }

    static Map<String, Object> count(String content1, String content2, String content3) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("content1", content1);
        m.put("content2", content2);
        m.put("content3", content3);
        return m;
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    Map<String, Object> find(String list, String key, String value) {
        for (Map<String, Object> m : list(list)) if (value.trim().equals(m.get(key))) return m;
        throw fail("数据不存在");
    }

    static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, from.get(k));
        return m;
    }

    static Map<String, Object> food(Map<String, Object> food) {
        Map<String, Object> m = pick(food, "key_id", "name");
        m.put("img", "");
        m.put("image", "");
        m.put("rang", food.get("kcal") + "千卡/100克");
        return m;
    }
}
