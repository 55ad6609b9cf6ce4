package stubserver;

import java.math.BigDecimal;
import java.util.Map;

/** For tests only: plays the pay side's report that a member paid a recharge, which the billing stand-ins never send. */
public final class PaySide {
    public static void paidRecharge(Map<String, Object> member, String amount) {
        BigDecimal paid = new BigDecimal(amount);
        member.put("user_money", ShopApi.money(new BigDecimal(String.valueOf(member.get("user_money"))).add(paid)));
        OrderApi.log(member, "1", "充值", "recharge", "+" + ShopApi.money(paid));
    }
}
