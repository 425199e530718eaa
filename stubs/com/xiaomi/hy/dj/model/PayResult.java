package com.xiaomi.hy.dj.model;

/**
 * Stand-in for the HyDJ pay result: the wallet's answer is a list of key={value} fields
 * separated by ';', and getResultStatus gives the resultStatus field.
 */
public class PayResult {
    private final String raw;

    public PayResult(String raw) {
        this.raw = raw;
    }

    public String getResultStatus() {
        if (raw != null) {
            for (String field : raw.split(";")) {
                int open = field.indexOf("={");
                if (open > 0 && field.substring(0, open).equals("resultStatus") && field.endsWith("}")) {
                    return field.substring(open + 2, field.length() - 1);
                }
            }
        }
        return "";
    }

    @Override
    public String toString() {
        return String.valueOf(raw);
    }
}
