/*
 * Single-method callback that receives one content string and no status code.
 */
package com.solsadex.www.listeners;

public interface SyncFailedListener {
    void onSyncFailed(String content);
}
