/*
 * Removes cart entries by posting their ids under the key "ids" to /demand/cart/delete. The reply
 * is read as a list of CartDetailPoJo.
 */
package com.zallato.plan.pub.http.impl;

import com.zallato.plan.module.cloud.pojo.CartDetailPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;
import java.util.List;

public class CartRemoveReq extends BaseHttpRequest<List<CartDetailPoJo>> {

    private List<String> ids;

    public CartRemoveReq(List<String> ids) {
        this.ids = ids;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {

        // The list is stored exactly as given, so a null list puts a null value under "ids".
        params.put("ids", ids);
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public String getUrlPath() {
        return "/demand/cart/delete";
    }

    @Override
    public Object getTestData() {
        return null;
    }
}
