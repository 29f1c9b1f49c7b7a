/*
 * Pairs a fuzzy query string with a Long count. The boxed count is null until set, so unboxing it
 * to long would throw NullPointerException.
 */
package com.zallato.plan.module.cloud.pojo;

public class ProductHotPoJo {
    private String fuzzyQueryParam;

    public String getFuzzyQueryParam() {
        return fuzzyQueryParam;
    }

    public void setFuzzyQueryParam(String fuzzyQueryParam) {
        this.fuzzyQueryParam = fuzzyQueryParam;
    }

    private Long count;

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }
}
