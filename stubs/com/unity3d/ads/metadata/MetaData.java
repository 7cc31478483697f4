package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Unity Ads SDK's com.unity3d.ads.metadata.MetaData (an ad service: not
 * rebuilt). Values set on one MetaData reach the SDK on commit, into committed, where a test can
 * read the consent the SDK received.
 */
public class MetaData {

    /** Every committed value by key, the last commit winning. */
    public static final Map<String, Object> committed = Collections.synchronizedMap(new HashMap<String, Object>());

    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public void commit() {
        committed.putAll(values);
    }
}
