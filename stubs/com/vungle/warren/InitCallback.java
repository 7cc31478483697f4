package com.vungle.warren;

import com.vungle.warren.error.VungleException;

/**
 * Stand-in for the Vungle SDK's com.vungle.warren.InitCallback (an ad service: not rebuilt): how
 * Vungle.init answers. onAutoCacheAdAvailable is named by the adapters; this stand-in caches no
 * placement on its own, so it does not raise it.
 */
public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);

    void onAutoCacheAdAvailable(String placementId);
}
