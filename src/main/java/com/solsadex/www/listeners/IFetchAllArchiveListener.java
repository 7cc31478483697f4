/*
 * Single-method callback that hands over an archive id together with a data string.
 */
package com.solsadex.www.listeners;

public interface IFetchAllArchiveListener {
    void onCompleted(String archiveId, String data);
}
