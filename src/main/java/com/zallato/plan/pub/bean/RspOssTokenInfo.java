package com.zallato.plan.pub.bean;

/**
 * STS token for the OSS log upload.
 */
public class RspOssTokenInfo {

    private String keyId;
    private String secret;
    private String token;

    public String getKeyId() {
        return keyId;
    }

    public String getSecret() {
        return secret;
    }

    public String getToken() {
        return token;
    }
}
