package com.chartboost.sdk.Privacy.model;

/**
 * Stand-in for the Chartboost SDK's consent value (an ad service, not rebuilt): a consent under
 * one privacy standard.
 */
public abstract class DataUseConsent {

    private final String privacyStandard;
    private final String consent;

    protected DataUseConsent(String privacyStandard, String consent) {
        this.privacyStandard = privacyStandard;
        this.consent = consent;
    }

    public String getPrivacyStandard() {
        return privacyStandard;
    }

    public String getConsent() {
        return consent;
    }
}
