package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's privacy policy (an ad service, not rebuilt): keeps the user's
 * consent, "1" given and "0" refused.
 */
public class TJPrivacyPolicy {

    private String userConsent;

    public void setUserConsent(String consent) {
        userConsent = consent;
    }

    public String getUserConsent() {
        return userConsent;
    }
}
