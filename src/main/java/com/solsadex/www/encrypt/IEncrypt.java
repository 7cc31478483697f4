/*
 * Contract for string and byte encryption keyed by a text key or password.
 */
package com.solsadex.www.encrypt;

public interface IEncrypt {
	String encrypt(String content, String key);

	String decrypt(String content, String key);

	String decryptByte2String(byte[] content, String key);

	byte[] encryptString2Byte(String content, String password);
}
