package com.mopub.common.logging;

/**
 * Stand-in for the MoPub SDK's com.mopub.common.logging.MoPubLog (an ad service: not rebuilt):
 * the log levels an SdkConfiguration takes. With DEBUG the MoPub stand-in prints its init line.
 */
public class MoPubLog {
    public enum LogLevel {
        DEBUG,
        NONE
    }
}
