package com.calrono.www.ads.forAds;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The game's ad spaces by id. A later ad space with the same id replaces the earlier one.
 */
public class ForAdPool {

    private final Map<String, AdSpace> adSpaces = new ConcurrentHashMap<>();

    private ForAdPool() {
    }

    public static final ForAdPool getInstance() {
        return ForAdPoolHolder.INSTANCE;
    }

    private static class ForAdPoolHolder {
        private static final ForAdPool INSTANCE = new ForAdPool();
    }

    public void addAdSpace(AdSpace adSpace) {
        adSpaces.put(adSpace.getId(), adSpace);
    }

    public AdSpace getAdSpaceById(String id) {
        return id == null ? null : adSpaces.get(id);
    }
}
