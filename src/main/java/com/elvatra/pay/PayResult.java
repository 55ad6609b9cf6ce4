package com.elvatra.pay;

/**
 * Alipay's answer, "resultStatus={9000};memo={...};result={...}", split into its parts.
 */
class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    PayResult(String rawResult) {
        if (rawResult == null) return;
        for (String part : rawResult.split(";")) {
            int eq = part.indexOf('=');
            if (eq < 0) continue;
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim().replaceAll("^\\{|\\}$", "");
            if (key.equals("resultStatus")) resultStatus = value;
            else if (key.equals("result")) result = value;
            else if (key.equals("memo")) memo = value;
        }
    }

    String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
