/*
 * Builds the header map sent with the WebSocket handshake, including a sign entry. A lazily
 * created singleton fills one static map from ApplicationContext fields on each getHeader call and
 * returns that same map object. Any holder of the reference, such as a client's httpHeaders field,
 * therefore sees the values from the latest call. The sign is passed to MD5Util.toMD5 and is built
 * from an ordered list of the header values plus the app key.
 */
package com.solsadex.www.websoket;

import android.text.TextUtils;

import com.solsadex.www.context.ApplicationContext;
import com.solsadex.www.utils.LogUtil;
import com.solsadex.www.utils.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WebSoketHeader {
	private static WebSoketHeader mWebSoketHeader;

	public static synchronized WebSoketHeader getInstance() {
		if (mWebSoketHeader == null) {
			mWebSoketHeader = new WebSoketHeader();
			init();
		}
		return mWebSoketHeader;
	}

	private static synchronized void init() {

	}

	/**
	 * One map is shared by all calls; entries are overwritten or removed in place rather than
	 * rebuilt.
	 */
	private static HashMap<String, String> headers = new HashMap<>();
	String db_name;
	String app_id;
	String user_id;

	private WebSoketHeader() {

	}

	/**
	 * For each character of signWay, appends the value of the first entry whose key starts with
	 * that character, ignoring case. For example, "dr" over keys device_id and random yields the
	 * device id followed by the random value. If several keys share a first letter, HashMap
	 * iteration order decides which one is used.
	 */
	private String getSignStrBySignWay(String signWay, HashMap<String, String> paramMap) {
		StringBuilder hashTextBuilder = new StringBuilder();
		try {
			signWay = signWay.toLowerCase();
			byte[] keys = signWay.getBytes();
			for (byte key : keys) {
				for (Map.Entry<String, String> entry : paramMap.entrySet()) {
					byte[] chars = entry.getKey().toLowerCase().getBytes();
					// An empty key makes chars[0] throw; the catch then returns whatever was
					// appended so far.
					if (chars[0] == key) {
						hashTextBuilder.append(entry.getValue());
						break;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.print("getSignStrBySignWay = " + hashTextBuilder.toString());
		return hashTextBuilder.toString();
	}

	/**
	 * Returns null while ApplicationContext is not initialised. Sign order is archiveId if
	 * non-empty, appId, appkey, deviceId if non-empty, OWNER_ID if non-empty, then random.
	 */
	public synchronized HashMap<String, String> getHeader(String archiveId) {
		if (!ApplicationContext.isInit) {
			LogUtil.print("FORADS was not init.");
			return null;
		}
		try {
			// Epoch seconds as text, e.g. 12345678 ms gives "12345".
			String random = (System.currentTimeMillis() / 1000) + "";
			ArrayList<String> arrayList = new ArrayList<>();
			if (!TextUtils.isEmpty(archiveId)) {
				arrayList.add(archiveId);
			}
			arrayList.add(ApplicationContext.appId);
			// The app key is part of the sign but is never put into the headers.
			arrayList.add(ApplicationContext.appkey);
			if (!TextUtils.isEmpty(ApplicationContext.deviceId)) {
				arrayList.add(ApplicationContext.deviceId);
			}
			if (!TextUtils.isEmpty(ApplicationContext.OWNER_ID)) {
				arrayList.add(ApplicationContext.OWNER_ID);
			}
			arrayList.add(random);

			// Stored even when null or empty, since HashMap accepts null values.
			headers.put("archive_id", archiveId);
			headers.put("app_id", ApplicationContext.appId);
			if (!TextUtils.isEmpty(ApplicationContext.deviceId)) {
				headers.put("device_id", ApplicationContext.deviceId);
			} else {
				// Removal keeps a device id from an earlier call from lingering in the shared map.
				headers.remove("device_id");
			}
			if (!TextUtils.isEmpty(ApplicationContext.OWNER_ID)) {
				headers.put("owner_id", ApplicationContext.OWNER_ID);
			} else {
				headers.remove("owner_id");
			}

			headers.put("random", random);
			headers.put("sign", MD5Util.toMD5(arrayList));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// After an exception, the map is returned as far as it had been updated.
		return headers;
	}
}
