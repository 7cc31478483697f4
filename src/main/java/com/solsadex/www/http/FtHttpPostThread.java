/*
 * A Runnable that performs one JSON POST on whichever thread runs it and passes the result to the
 * given callback.
 */
package com.solsadex.www.http;

import java.util.HashMap;

import org.json.JSONObject;

public class FtHttpPostThread implements Runnable {

	private String urlPath;
	private RTSHttpCallBack mRTSHttpCallBack;
	private HashMap<String, String> header;
	private String ext;
	private JSONObject paramsJson;
	private StringBuilder params;

	public FtHttpPostThread(String urlPath, HashMap<String, String> header, JSONObject paramsJson, String ext, RTSHttpCallBack mRTSHttpCallBack) {
		this.urlPath = urlPath;
		this.mRTSHttpCallBack = mRTSHttpCallBack;
		this.header = header;
		this.ext = ext;
		this.paramsJson = paramsJson;
	}

	@Override
	public void run() {
		// The connect timeout is 20 s and the read timeout 10 s. The headers are applied before
		// doPost connects, because request properties can't be set once a connection is open.
		RTSHttpConnection.getConnection(urlPath, ext, RTSHttpConnection.RequestMethod.POST).setConnectTimeoutMills(20 * 1000).setHttpHeader(header).setReadTimeoutMills(10 * 1000).setHttpType(FtHttpType.POST).doPost(paramsJson, mRTSHttpCallBack);
	}

}
