package com.solsadex.www.http;

public interface RTSHttpCallBack {
	/**
	 * httpCode is -101 when an exception ended the request; cmd receives the ext value.
	 */
	void onResponse(int httpCode, RTSRequest request, RTSResponse response, String cmd);
}
