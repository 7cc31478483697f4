/*
 * Holds the key for EncodeUtil's string encoding and converts it to bytes, laid out as a 4-byte
 * key length followed by the key bytes.
 */
package com.solsadex.www.encrypt;

import android.util.Base64;

import com.solsadex.www.utils.ByteArrayUtil;
import com.solsadex.www.utils.Util;

public class EncodeHeader {
	int keyLen;
	String key;
	byte[] keybytes;

	public EncodeHeader(String key) {
		this.key = key;
		keybytes = Base64.decode(key, Base64.NO_WRAP);
		this.keyLen = keybytes.length;
	}

	public EncodeHeader(String key, int keyLen) {
		this.key = key;
		keybytes = Base64.decode(key, Base64.NO_WRAP);
		this.keyLen = keyLen;
	}

	public static EncodeHeader createHeader() {
		return new EncodeHeader(Util.getRandomString(16));
	}
	
	/**
	 * Reads the layout that getHeaderByteArray writes. If the first 4 bytes give 12, bytes 4 to 15
	 * are the key, turned back into Base64 text; the bytes after 15 are left to the caller.
	 */
	public static EncodeHeader createHeader(byte[] datas) {
		int keylen = ByteArrayUtil.bytes2int(ByteArrayUtil.subByte(datas, 0, 4));
		String _key = Base64.encodeToString(ByteArrayUtil.subByte(datas, 4, keylen), Base64.NO_WRAP);
		return new EncodeHeader(_key, keylen);
	}

	public byte[] getHeaderByteArray() {
		return ByteArrayUtil.byteMergerAll(ByteArrayUtil.int2byteArray(keyLen), keybytes);
	}
}
