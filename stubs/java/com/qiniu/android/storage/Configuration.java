// Stand-in for the Qiniu cloud-storage SDK: upload settings (chunk size for progress steps, timeouts in seconds); every upload goes in one request, whatever putThreshhold says.
package com.qiniu.android.storage;

public class Configuration {

    public final int chunkSize;
    public final int connectTimeout;
    public final int responseTimeout;

    private Configuration(Builder builder) {
        chunkSize = builder.chunkSize;
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
    }

    public static class Builder {
        private int chunkSize = 256 * 1024;
        private int connectTimeout = 10;
        private int responseTimeout = 60;

        public Builder chunkSize(int size) {
            chunkSize = size;
            return this;
        }

        /**
         * Ignored here; in the SDK, data above this size uploads in resumable chunks.
         */
        public Builder putThreshhold(int size) {
            return this;
        }

        public Builder connectTimeout(int timeout) {
            connectTimeout = timeout;
            return this;
        }

        public Builder responseTimeout(int timeout) {
            responseTimeout = timeout;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
