package com.zallato.plan.pub.http.impl;

import com.zallato.plan.pub.http.BaseHttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 加入要货车: each DemandParam becomes one JSON object in the list under list.
 */
public class JoinToCartReq extends BaseHttpRequest<Void> {

    private List<DemandParam> demandParams;

    public JoinToCartReq(List<DemandParam> demandParams) {
        this.demandParams = demandParams;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {
        List<JSONObject> list = new ArrayList<>();
        if (demandParams != null) {
            for (DemandParam param : demandParams) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("demandNum", param.demandNum);
                    jsonObject.put("planNum", param.planNum);
                    jsonObject.put("expectArrivalDate", param.expectArrivalDate);
                    jsonObject.put("repositoryNo", param.repositoryNo);
                    jsonObject.put("productGuid", param.productGuid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                list.add(jsonObject);
            }
        }
        params.put("list", list);
    }

    @Override
    public String getUrlPath() {
        return "/demand/cart/add";
    }

    public static class DemandParam {
        private long demandNum;
        private long planNum;
        private String expectArrivalDate;
        private String repositoryNo;
        private String productGuid;

        public void setDemandNum(long demandNum) {
            this.demandNum = demandNum;
        }

        public void setPlanNum(long planNum) {
            this.planNum = planNum;
        }

        public void setExpectArrivalDate(String expectArrivalDate) {
            this.expectArrivalDate = expectArrivalDate;
        }

        public void setRepositoryNo(String repositoryNo) {
            this.repositoryNo = repositoryNo;
        }

        public void setProductGuid(String productGuid) {
            this.productGuid = productGuid;
        }
    }
}
