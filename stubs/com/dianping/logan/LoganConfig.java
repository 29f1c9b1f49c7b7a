// Stand-in for Logan (com.dianping.logan.LoganConfig).
package com.dianping.logan;

/** Where Logan keeps its log files (path) and its working copies (cachePath). */
public class LoganConfig {
    String cachePath;
    String path;
    byte[] encryptKey16;
    byte[] encryptIv16;

    public static final class Builder {
        private final LoganConfig config = new LoganConfig();

        public Builder setCachePath(String cachePath) {
            config.cachePath = cachePath;
            return this;
        }

        public Builder setPath(String path) {
            config.path = path;
            return this;
        }

        public Builder setEncryptKey16(byte[] encryptKey16) {
            config.encryptKey16 = encryptKey16;
            return this;
        }

        public Builder setEncryptIV16(byte[] encryptIv16) {
            config.encryptIv16 = encryptIv16;
            return this;
        }

        /**
         * Returns the builder's one instance, so later setters change it, whereas Logan's build
         * makes a fresh config each call.
         */
        public LoganConfig build() {
            return config;
        }
    }
}
