package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle SDK's com.bytedance.sdk.openadsdk.TTAdConfig (an ad service: not
 * rebuilt): what TTAdSdk.init is given.
 */
public class TTAdConfig {

    public final String appId;
    public final boolean supportMultiProcess;
    /** As setGDPR gave it (0 consent, 1 no consent), -1 when never set. */
    public final int gdpr;

    private TTAdConfig(Builder builder) {
        appId = builder.appId;
        supportMultiProcess = builder.supportMultiProcess;
        gdpr = builder.gdpr;
    }

    public static class Builder {
        private String appId;
        private boolean supportMultiProcess;
        private int gdpr = -1;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            this.supportMultiProcess = support;
            return this;
        }

        public Builder setGDPR(int gdpr) {
            this.gdpr = gdpr;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
