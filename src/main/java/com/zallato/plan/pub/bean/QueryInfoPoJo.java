package com.zallato.plan.pub.bean;

/**
 * Paging info of a list reply; totalRecored (spelt so) is the total row count.
 */
public class QueryInfoPoJo {

    private int totalRecored;

    public int getTotalRecored() {
        return totalRecored;
    }
}
