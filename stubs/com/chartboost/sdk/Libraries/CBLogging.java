package com.chartboost.sdk.Libraries;

/**
 * Stand-in for the Chartboost SDK's logging levels (an ad service, not rebuilt).
 */
public class CBLogging {

    public enum Level {
        NONE,
        ALL
    }
}
