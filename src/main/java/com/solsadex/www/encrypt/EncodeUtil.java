/*
 * Turns strings into a marked, reversible form and back. EncodeString AES-encrypts with a fresh
 * random header key and returns ISENCODE followed by Base64 of the header bytes plus the
 * ciphertext; DecodeString undoes that layout.
 */
package com.solsadex.www.encrypt;

import android.text.TextUtils;
import android.util.Base64;

import com.solsadex.www.context.ApplicationContext;
import com.solsadex.www.utils.ByteArrayUtil;

public class EncodeUtil {
	public static final String ISENCODE = "MkdjKLl7K57JKgvy89";

	public static String EncodeString(String string){
		// Returns the input unchanged when encoding is off in ApplicationContext or the string is
		// null or empty.
		if (ApplicationContext.ISENCODE && !TextUtils.isEmpty(string)) {
			EncodeHeader pgHeader = EncodeHeader.createHeader();
			byte[] aesDatas = EncryptToolFactory.getInstance().creatEncryptTool(EncryptToolFactory.TYPE_AES).encryptString2Byte(string, pgHeader.key);
			return ISENCODE + Base64.encodeToString(ByteArrayUtil.byteMergerAll(pgHeader.getHeaderByteArray(), aesDatas), Base64.NO_WRAP);
		}
		return string;
	}
	
	public synchronized static  String DecodeString(String string){
		// Only strings longer than the marker that also start with it are decoded; anything else,
		// including the bare marker, comes back as given.
		if (!TextUtils.isEmpty(string) && string.length() > ISENCODE.length()) {
			String tagStr = string.substring(0, ISENCODE.length());
			if (ISENCODE.equals(tagStr)) {
				byte[] base64Data = Base64.decode(string.substring(ISENCODE.length()), Base64.NO_WRAP);
				EncodeHeader header = EncodeHeader.createHeader(base64Data);
				// The ciphertext follows the 4-byte length and the key: with keyLen 12 and 44
				// decoded bytes, it is bytes 16 to 43, which is 28 bytes.
				byte[] aesData = ByteArrayUtil.subByte(base64Data, 4 + header.keyLen, base64Data.length - (4 + header.keyLen));
				return EncryptToolFactory.getInstance().creatEncryptTool(EncryptToolFactory.TYPE_AES).decryptByte2String(aesData, header.key);
			}else {
				return string;
			}
		}
		return string;
	}
}
