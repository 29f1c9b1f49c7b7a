/*
 * Pairs a list of ProductPoJo entries with a QueryInfoPoJo; both are stored and returned by
 * reference without copying and stay null until set.
 */
package com.zallato.plan.module.cloud.pojo;

import com.zallato.plan.pub.bean.QueryInfoPoJo;

import java.util.List;

public class CloudProductPoJo {
    private List<ProductPoJo> data;
    private QueryInfoPoJo query;

    public List<ProductPoJo> getData() {
        return data;
    }

    public void setData(List<ProductPoJo> data) {
        this.data = data;
    }

    public QueryInfoPoJo getQuery() {
        return query;
    }

    public void setQuery(QueryInfoPoJo query) {
        this.query = query;
    }
}
