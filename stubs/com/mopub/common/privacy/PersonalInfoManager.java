package com.mopub.common.privacy;

/**
 * Stand-in for the MoPub SDK's com.mopub.common.privacy.PersonalInfoManager (an ad service: not
 * rebuilt). Keeps the GDPR consent the game grants or revokes, so a test can read what MoPub got.
 */
public class PersonalInfoManager {

    /** null until grantConsent or revokeConsent is called, then true or false. */
    public volatile Boolean consentGranted;

    /** As the SdkConfiguration of the last MoPub.initializeSdk set it. */
    public volatile boolean legitimateInterestAllowed;

    public void grantConsent() {
        consentGranted = true;
    }

    public void revokeConsent() {
        consentGranted = false;
    }
}
