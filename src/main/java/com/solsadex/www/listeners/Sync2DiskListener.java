/*
 * Single-method callback that reports an archive id with an integer error code.
 */
package com.solsadex.www.listeners;

public interface Sync2DiskListener {
    void onSync2DiskCompleted(String archiveId, int errorCode);
}
