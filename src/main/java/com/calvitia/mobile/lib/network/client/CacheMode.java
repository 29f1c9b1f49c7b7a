/*
 * Where cached responses are kept: in memory or on disk.
 */
package com.calvitia.mobile.lib.network.client;

public enum CacheMode {

    /**
     * 缓存在内存中
     */
    MEMORY,

    /**
     * 缓存在磁盘中
     */
    DISK
}
