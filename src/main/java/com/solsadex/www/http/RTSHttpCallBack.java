package com.solsadex.www.http;

public interface RTSHttpCallBack {
	/**
	 * httpCode is -101 when an exception ended the request; ext receives the caller's ext value.
	 */
	void onResponse(int httpCode, RTSRequest request, RTSResponse response, String ext);
}
