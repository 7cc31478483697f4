/*
 * Encrypts text with AES and returns it as Base64 without line breaks, and decrypts such text
 * back. Each call builds its own Cipher through getCipher, so calls share no cipher state.
 */
package com.solsadex.www.encrypt;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding); the key text's UTF-8 bytes are the AES key, so a 16-char key gives
 * AES-128. Failures are printed and give null.
 */
public class AESUtil implements IEncrypt {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private AESUtil() {}

    public static AESUtil getInstance() {
        return AESUtilHolder.INSTANCE;
    }

    private static class AESUtilHolder {
        private static final AESUtil INSTANCE = new AESUtil();
    }

    @Override
    public String encrypt(String content, String key) {
        byte[] data = encryptString2Byte(content, key);
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    @Override
    public String decrypt(String content, String key) {
        // Base64.decode runs outside any try, so malformed Base64 throws IllegalArgumentException
        // here instead of giving null.
        return decryptByte2String(Base64.decode(content, Base64.NO_WRAP), key);
    }

    @Override
    public String decryptByte2String(byte[] content, String key) {
        try {
            // A key or data that don't match in most cases fail the padding check, which also
            // lands in the catch and gives null.
            return new String(getCipher(Cipher.DECRYPT_MODE, key).doFinal(content), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] encryptString2Byte(String content, String password) {
        try {
            return getCipher(Cipher.ENCRYPT_MODE, password).doFinal(content.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Cipher getCipher(int mode, String key) throws GeneralSecurityException, UnsupportedEncodingException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key must be 16, 24 or 32 UTF-8 bytes; any other length makes init throw, and the
        // callers turn that into null.
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return cipher;
    }
}
