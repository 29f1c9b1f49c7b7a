/*
 * Options holder with getters only (cache mode, whether to keep cookies, cookie paths), built with
 * RequestConfigBuilder; NetworkClient stores one through setConfig.
 */
package com.calvitia.mobile.lib.network.client;

import java.util.ArrayList;

/**
 * Built only through RequestConfigBuilder. Fields never set stay null, or false for keepCookies.
 */
public class RequestConfig {

    private CacheMode cacheMode;
    private boolean keepCookies;

    private ArrayList<String> cookiePaths;


    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public boolean isKeepCookies() {
        return keepCookies;
    }

    public ArrayList<String> getCookiePaths() {
        return cookiePaths;
    }

    public static final class RequestConfigBuilder{

        private CacheMode cacheMode;
        private boolean keepCookies;

        private ArrayList<String> cookiePaths;

        public RequestConfigBuilder setCacheMode(CacheMode cacheMode){
            this.cacheMode = cacheMode;
            return this;
        }

        public RequestConfigBuilder setKeepCookies(boolean keepCookies){
            this.keepCookies = keepCookies;
            return this;
        }

        /**
         * The list is stored as given, so later changes by the caller show through getCookiePaths.
         */
        public RequestConfigBuilder setCookiePaths(ArrayList<String> cookiePaths) {
            this.cookiePaths = cookiePaths;
            return this;
        }

        public RequestConfig build(){
            return new RequestConfig(this);
        }
    }

    /**
     * Copies the builder's values at build time, so reassigning builder fields afterwards does not
     * change configs already built.
     */
    private RequestConfig(RequestConfigBuilder builder){
        this.cacheMode = builder.cacheMode;
        this.keepCookies = builder.keepCookies;
        this.cookiePaths = builder.cookiePaths;
    }
}
