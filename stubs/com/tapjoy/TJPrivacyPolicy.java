package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's privacy policy (an ad service, not rebuilt): keeps the user's
 * consent, "1" given and "0" refused, and the US privacy (CCPA) string.
 */
public class TJPrivacyPolicy {

    private String userConsent;
    private String usPrivacy;

    public void setUserConsent(String consent) {
        userConsent = consent;
    }

    public String getUserConsent() {
        return userConsent;
    }

    public void setUSPrivacy(String privacy) {
        usPrivacy = privacy;
    }

    public String getUSPrivacy() {
        return usPrivacy;
    }
}
