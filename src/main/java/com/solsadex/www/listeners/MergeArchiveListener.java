/*
 * Callback giving an archive id, success flag, HTTP status and response data.
 */
package com.solsadex.www.listeners;

public interface MergeArchiveListener {
    void onResult(String archiveId, boolean isSuccess ,int httpCode,String data);
}
