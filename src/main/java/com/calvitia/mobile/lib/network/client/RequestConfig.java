package com.calvitia.mobile.lib.network.client;

import java.util.ArrayList;

/**
 * Built only through RequestConfigBuilder. Fields never set stay null, or false for autoResume.
 */
public class RequestConfig {

    private CacheMode cacheMode;
    private boolean autoResume;

    /**
     * The list is the same object that was given to the builder, not a copy, so later changes to
     * it show here.
     */
    private ArrayList<String> headers;


    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public ArrayList<String> getHeaders() {
        return headers;
    }

    public static final class RequestConfigBuilder{

        private CacheMode cacheMode;
        private boolean autoResume;

        private ArrayList<String> headers;

        public RequestConfigBuilder setCacheMode(CacheMode cacheMode){
            this.cacheMode = cacheMode;
            return this;
        }

        public RequestConfigBuilder setAutoResume(boolean autoResume){
            this.autoResume = autoResume;
            return this;
        }

        public RequestConfigBuilder setHeaders(ArrayList<String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * Each call returns a new config from the builder's current values.
         */
        public RequestConfig build(){
            return new RequestConfig(this);
        }
    }

    private RequestConfig(RequestConfigBuilder builder){
        this.cacheMode = builder.cacheMode;
        this.autoResume = builder.autoResume;
        this.headers = builder.headers;
    }
}
