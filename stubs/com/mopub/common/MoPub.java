package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.PersonalInfoManager;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the MoPub SDK's com.mopub.common.MoPub (an ad service: not rebuilt, no registry
 * serves it). Only the members the MoPub adapters call. initializeSdk answers on the main looper,
 * as the SDK does; ad units fill only when the game registered them in knownAdUnits.
 */
public class MoPub {

    public static final String SDK_VERSION = "1.0.0-standin";

    /** The ad units set up for this game; a load for any other unit, or an empty one, fails. */
    public static final Set<String> knownAdUnits = Collections.synchronizedSet(new LinkedHashSet<String>());

    /** The configuration of the last initializeSdk call, null before. */
    public static volatile SdkConfiguration sdkConfiguration;

    private static final PersonalInfoManager personalInfoManager = new PersonalInfoManager();
    private static volatile boolean initialized;

    public static void initializeSdk(Context context, final SdkConfiguration configuration, final SdkInitializationListener listener) {
        sdkConfiguration = configuration;
        personalInfoManager.legitimateInterestAllowed = configuration.legitimateInterestAllowed;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (configuration.logLevel == MoPubLog.LogLevel.DEBUG) {
                    System.out.println("[MoPub] initialized with ad unit " + configuration.adUnitId);
                }
                if (listener != null) {
                    listener.onInitializationFinished();
                }
            }
        });
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }

    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }
}
