package com.calrono.www.ads.platformAds;

import android.text.TextUtils;

import com.calrono.www.platforms.Platform;

/**
 * A position on one ad platform, as the game describes it in JSON: {"pos_id", "platform"}, the
 * platform by its Platform name.
 */
public class PlatformAdSpace {

    private String pos_id;
    private Platform platform;

    public String getPos_id() {
        return pos_id;
    }

    public Platform getPlatform() {
        return platform;
    }

    /**
     * True when no position id is given, for platforms that then serve their default placement.
     */
    public boolean isNoPosId() {
        return TextUtils.isEmpty(pos_id);
    }
}
