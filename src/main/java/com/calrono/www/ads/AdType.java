package com.calrono.www.ads;

/**
 * The kinds of ad an ad space serves. Platform ads are pooled by position id, type and platform.
 */
public enum AdType {
    INTERSTITIALAD,
    REWARDEDAD
}
