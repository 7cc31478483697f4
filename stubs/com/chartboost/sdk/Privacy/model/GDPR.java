package com.chartboost.sdk.Privacy.model;

/**
 * Stand-in for the Chartboost SDK's GDPR consent (an ad service, not rebuilt).
 */
public class GDPR extends DataUseConsent {

    public enum GDPR_CONSENT {
        BEHAVIORAL,
        NON_BEHAVIORAL
    }

    public GDPR(GDPR_CONSENT consent) {
        super("gdpr", consent.name());
    }
}
