/*
 * Builder collects the ad unit id, the log level (NONE until set) and the legitimate-interest
 * flag; build copies them into final public fields.
 */
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

/**
 * Stand-in for the MoPub SDK's com.mopub.common.SdkConfiguration (an ad service: not rebuilt).
 * Holds what MoPub.initializeSdk is given.
 */
public class SdkConfiguration {

    public final String adUnitId;
    public final MoPubLog.LogLevel logLevel;
    public final boolean legitimateInterestAllowed;

    private SdkConfiguration(Builder builder) {
        adUnitId = builder.adUnitId;
        logLevel = builder.logLevel;
        legitimateInterestAllowed = builder.legitimateInterestAllowed;
    }

    public static class Builder {
        private final String adUnitId;
        private MoPubLog.LogLevel logLevel = MoPubLog.LogLevel.NONE;
        private boolean legitimateInterestAllowed;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder withLegitimateInterestAllowed(boolean allowed) {
            this.legitimateInterestAllowed = allowed;
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(this);
        }
    }
}
