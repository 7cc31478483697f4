/*
 * Builds the header map for HTTP calls from ApplicationContext values plus a random value and a
 * signature supplied by the caller.
 */
package com.solsadex.www.http;

import android.text.TextUtils;

import com.solsadex.www.context.ApplicationContext;
import com.solsadex.www.utils.LogUtil;

import java.util.HashMap;

public class FetchArchiveHeader {
	private static FetchArchiveHeader mFetchArchiveHeader;
	/**
	 * One static map is shared by all calls and returned itself, so each getHeader call overwrites
	 * values that an earlier caller may still hold.
	 */
	private static HashMap<String, String> headers = new HashMap<String, String>();

	private FetchArchiveHeader() {
	}

	public synchronized static FetchArchiveHeader getInstance() {
		if (null == mFetchArchiveHeader) {
			mFetchArchiveHeader = new FetchArchiveHeader();
			init();
		}
		return mFetchArchiveHeader;
	}

	private synchronized static void init() {

	}

	public synchronized HashMap<String, String> getHeader(String random, String sign) {
		// Returns null until ApplicationContext reports that it is initialised, so callers have to
		// check the result before using it.
		if (ApplicationContext.isInit == false) {
			LogUtil.print("FORADS was not init.");
			return null;
		}
		try {
			headers.put("app_id", ApplicationContext.appId);
			if (!TextUtils.isEmpty(ApplicationContext.deviceId)) {
				headers.put("device_id", ApplicationContext.deviceId);
			} else {
				// Removes a device_id left by an earlier call when the current one is empty.
				headers.remove("device_id");
			}
			headers.put("random", random);
			headers.put("sign", sign);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return headers;
	}
}
