package com.chartboost.sdk.Model;

/**
 * Stand-in for the Chartboost SDK's load errors (an ad service, not rebuilt): an unknown location,
 * or no ad for it.
 */
public class CBError {

    public enum CBImpressionError {
        INVALID_LOCATION,
        NO_AD_FOUND
    }
}
