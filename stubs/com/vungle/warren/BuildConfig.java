package com.vungle.warren;

/**
 * Stand-in for the Vungle SDK's com.vungle.warren.BuildConfig (an ad service: not rebuilt): the
 * version the Vungle manager reads.
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "1.0.0-standin";
}
