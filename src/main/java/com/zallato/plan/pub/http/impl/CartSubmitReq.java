/*
 * Submits the cart entries named by the given ids, sending them under "ids" to
 * /demand/cart/submit. The reply type is Void, so no data is read from the response.
 */
package com.zallato.plan.pub.http.impl;

import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.HashMap;
import java.util.List;

public class CartSubmitReq extends BaseHttpRequest<Void> {

    private List<String> ids;

    public CartSubmitReq(List<String> ids) {
        this.ids = ids;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {
        // A null or empty list is passed through unchanged.
        params.put("ids", ids);
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public String getUrlPath() {
        return "/demand/cart/submit";
    }

    @Override
    public Object getTestData() {
        return null;
    }
}
