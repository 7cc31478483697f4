package com.solsadex.www.listeners;

/**
 * Callback taking the reason when the archive is opened elsewhere and this device is kicked out.
 */
public interface KickOutListener {
    void onKickOut(String reason);
}
