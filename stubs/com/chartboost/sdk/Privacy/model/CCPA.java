package com.chartboost.sdk.Privacy.model;

/**
 * Stand-in for the Chartboost SDK's CCPA consent (an ad service, not rebuilt).
 */
public class CCPA extends DataUseConsent {

    public enum CCPA_CONSENT {
        OPT_IN_SALE,
        OPT_OUT_SALE
    }

    public CCPA(CCPA_CONSENT consent) {
        super("ccpa", consent.name());
    }
}
