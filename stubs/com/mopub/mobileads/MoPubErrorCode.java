package com.mopub.mobileads;

import android.text.TextUtils;

import com.mopub.common.MoPub;

/**
 * Stand-in for the MoPub SDK's com.mopub.mobileads.MoPubErrorCode (an ad service: not rebuilt):
 * why a load or a show failed. toString gives the message.
 */
public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID(1, "The ad unit id is empty."),
    NO_FILL(2, "No ad for this ad unit."),
    AD_NOT_AVAILABLE(3, "No ad is loaded for this ad unit.");

    private final int intCode;
    private final String message;

    MoPubErrorCode(int intCode, String message) {
        this.intCode = intCode;
        this.message = message;
    }

    public int getIntCode() {
        return intCode;
    }

    @Override
    public String toString() {
        return message;
    }

    /** The failure a load of this ad unit gets, or null when it fills (a unit in MoPub.knownAdUnits). */
    static MoPubErrorCode forAdUnit(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return MISSING_AD_UNIT_ID;
        }
        return MoPub.knownAdUnits.contains(adUnitId) ? null : NO_FILL;
    }
}
