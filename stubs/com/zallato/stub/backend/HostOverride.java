// Stand-in join: points the app's placeholder hosts (api.example, umc.example, uic.example, Aliyun OSS)
// at the backend stand-in when the system property zallato.backend is set.
package com.zallato.stub.backend;

import com.alibaba.sdk.android.oss.ClientConfiguration;

import java.net.URI;

public final class HostOverride {
    /** The one setting, e.g. -Dzallato.backend=http://127.0.0.1:8080 */
    public static final String PROPERTY = "zallato.backend";

    private static final String[] HOSTS = {
            "https://api.example", "https://umc.example", "https://uic.example",
            "https://oss-cn-hangzhou.aliyuncs.com"};

    private HostOverride() {
    }

    /** Returns url with its placeholder host replaced by the setting's base, or url unchanged when unset. */
    public static String rewrite(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        for (String host : HOSTS) {
            if (url.startsWith(host) && (url.length() == host.length() || "/?".indexOf(url.charAt(host.length())) >= 0)) {
                return base + url.substring(host.length());
            }
        }
        return url;
    }

    /**
     * The OSS endpoint for OssLogUploader. When rewritten to the stand-in's address, the SDK takes it for an
     * IP endpoint: it then sends the object path without the bucket and needs the Host header from
     * conf's ipWithHeader, set here to the original endpoint's host.
     */
    public static String ossEndpoint(String endpoint, ClientConfiguration conf) {
        String url = rewrite(endpoint);
        if (!url.equals(endpoint)) {
            conf.setIpWithHeader(URI.create(endpoint).getHost());
        }
        return url;
    }
}
