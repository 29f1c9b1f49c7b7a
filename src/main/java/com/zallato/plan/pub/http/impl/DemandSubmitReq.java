/*
 * Submits demand lines to /demand/submit with no reply data expected. The constructor keeps a list
 * of DemandParam holders. addMyParams copies each holder's eight fields into its own JSONObject
 * and sends them all under the key "list". Every field is set through its setter before the
 * request is built, and each one maps to a JSON key of the same name.
 */
package com.zallato.plan.pub.http.impl;

import com.zallato.plan.pub.http.BaseHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DemandSubmitReq extends BaseHttpRequest<Void> {

    /**
     * Kept by reference, so the holders are read when addMyParams runs, not when the request is
     * constructed.
     */
    private List<DemandParam> demandBillDTOS;

    public DemandSubmitReq(List<DemandParam> demandBillDTOS){
        this.demandBillDTOS = demandBillDTOS;
    }

    @Override
    public void addMyParams(HashMap<String, Object> params) {

        List<JSONObject> list = new ArrayList<>();

        // A null or empty list skips the loop, and "list" is still sent as an empty list.
        if(demandBillDTOS!=null && demandBillDTOS.size()>0){
            for(DemandParam param : demandBillDTOS){
                JSONObject jsonObject = new JSONObject();

                try {

                    jsonObject.put("id", param.getId());
                    jsonObject.put("demandNum", param.getDemandNum());
                    jsonObject.put("planNum", param.getPlanNum());
                    // JSONObject.put with a null value removes the key, so any String field left
                    // null is missing from that line's object rather than sent as null.
                    jsonObject.put("expectArrivalDate", param.getExpectArrivalDate());
                    jsonObject.put("repositoryNo", param.getRepositoryNo());
                    jsonObject.put("productGuid", param.getProductGuid());
                    jsonObject.put("channelNo", param.getChannelNo());
                    jsonObject.put("latestReplenishmentDate", param.getLatestReplenishmentDate());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                list.add(jsonObject);
            }
        }

        // Each JSONObject in the list is one submitted line, in the same order as the caller's
        // holders.
        params.put("list", list);
    }

    @Override
    public boolean isTestMode() {
        return false;
    }

    @Override
    public String getUrlPath() {
        return "/demand/submit";
    }

    @Override
    public Object getTestData() {
        return null;
    }

    /**
     * Holds one demand line: the two long quantities default to 0 when unset, and the String
     * fields default to null.
     */
    public static class DemandParam{
        private String id;
        private long demandNum; //需求量
        private long planNum;
        /**
         * The dates are kept as plain strings and sent without any parsing or format check.
         */
        private String expectArrivalDate;
        private String repositoryNo;
        private String productGuid;
        private String channelNo;
        private String latestReplenishmentDate;

        public long getDemandNum() {
            return demandNum;
        }

        public void setDemandNum(long demandNum) {
            this.demandNum = demandNum;
        }

        public String getExpectArrivalDate() {
            return expectArrivalDate;
        }

        public void setExpectArrivalDate(String expectArrivalDate) {
            this.expectArrivalDate = expectArrivalDate;
        }

        public String getRepositoryNo() {
            return repositoryNo;
        }

        public void setRepositoryNo(String repositoryNo) {
            this.repositoryNo = repositoryNo;
        }

        public long getPlanNum() {
            return planNum;
        }

        public void setPlanNum(long planNum) {
            this.planNum = planNum;
        }

        public String getProductGuid() {
            return productGuid;
        }

        public void setProductGuid(String productGuid) {
            this.productGuid = productGuid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(String channelNo) {
            this.channelNo = channelNo;
        }

        public String getLatestReplenishmentDate() {
            return latestReplenishmentDate;
        }

        public void setLatestReplenishmentDate(String latestReplenishmentDate) {
            this.latestReplenishmentDate = latestReplenishmentDate;
        }
    }
}
