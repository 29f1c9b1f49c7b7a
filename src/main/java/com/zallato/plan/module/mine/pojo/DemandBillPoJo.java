/*
 * Holds one page of order records together with the query information returned with them; both
 * fields are plain getters and setters with no checks, so either can be null.
 */
package com.zallato.plan.module.mine.pojo;

import com.zallato.plan.pub.bean.QueryInfoPoJo;

import java.util.List;

public class DemandBillPoJo {
    private List<OrderPoJo> data;
    private QueryInfoPoJo query;

    public List<OrderPoJo> getData() {
        return data;
    }

    public void setData(List<OrderPoJo> data) {
        this.data = data;
    }

    public QueryInfoPoJo getQuery() {
        return query;
    }

    public void setQuery(QueryInfoPoJo query) {
        this.query = query;
    }
}
