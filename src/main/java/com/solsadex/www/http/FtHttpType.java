/*
 * Request method names, each with the text passed to setRequestMethod.
 */
package com.solsadex.www.http;

public enum FtHttpType {
	POST("POST"), GET("GET");
	String value;

	private FtHttpType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
