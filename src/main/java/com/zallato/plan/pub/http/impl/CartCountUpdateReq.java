/*
 * Changes cart quantities by posting to /demand/cart/change/num and expects a list of
 * CartDetailPoJo back. The constructor keeps the caller's DemandParam list. addMyParams then turns
 * each entry into a JSONObject with id and demandNum and stores the whole list under the key
 * demandBillDTOS.
 */
package com.zallato.plan.pub.http.impl;

import com.zallato.plan.module.cloud.pojo.CartDetailPoJo;
import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CartCountUpdateReq extends BaseHttpRequest<List<CartDetailPoJo>> {

    /**
     * The caller's list is kept by reference, so edits made to it before addMyParams runs change
     * what is sent.
     */
    private List<DemandParam> paramList;

    public CartCountUpdateReq(List<DemandParam> paramList){
        this.paramList = paramList;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {

        List<JSONObject> list = new ArrayList<>();

        // A null or empty list skips the loop, but demandBillDTOS is still put, as an empty list.
        if(paramList != null && paramList.size() > 0){

            for(DemandParam param : paramList){
                JSONObject jsonObject = new JSONObject();

                try {

                    jsonObject.put("id", param.getId());
                    jsonObject.put("demandNum", param.getDemandNum());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                list.add(jsonObject);
            }
        }

        params.put("demandBillDTOS", list);
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public String getUrlPath() {
        return "/demand/cart/change/num";
    }


    @Override
    public Object getTestData() {
        return null;
    }



    /**
     * Holds one cart line: the entry id and its new demand quantity. A demandNum that is never set
     * stays 0 and is sent as 0.
     */
    public static class DemandParam{
        private String id;
        private long demandNum; //需求量

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getDemandNum() {
            return demandNum;
        }

        public void setDemandNum(long demandNum) {
            this.demandNum = demandNum;
        }
    }

}
