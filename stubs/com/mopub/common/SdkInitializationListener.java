package com.mopub.common;

/**
 * Stand-in for the MoPub SDK's com.mopub.common.SdkInitializationListener (an ad service: not
 * rebuilt). Called once MoPub.initializeSdk has finished.
 */
public interface SdkInitializationListener {
    void onInitializationFinished();
}
