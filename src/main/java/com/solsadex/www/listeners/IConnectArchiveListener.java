/*
 * Callback giving an archive id, success flag, HTTP status, message and data.
 */
package com.solsadex.www.listeners;

public interface IConnectArchiveListener {
   void onCompleted(String arvhiveId, boolean isSuccess, int httpCode, String msg,String data);
}
