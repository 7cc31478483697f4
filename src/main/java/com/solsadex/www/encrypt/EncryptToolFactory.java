/*
 * A singleton, created lazily through the holder class, that hands out encryption tools by type.
 */
package com.solsadex.www.encrypt;

public class EncryptToolFactory {
    public final static int TYPE_AES = 0;

    private EncryptToolFactory() {}

    public static final EncryptToolFactory getInstance() {
        return  EncryptToolFactoryHolder.INSTANCE;
    }

    /**
     * Every type value, known or not, returns the AESUtil instance.
     */
    public IEncrypt creatEncryptTool(int type) {
        switch (type) {
            case TYPE_AES:
                return AESUtil.getInstance();
            default:
                return AESUtil.getInstance();
        }
    }
    
    private static class EncryptToolFactoryHolder {
        private static final EncryptToolFactory INSTANCE = new EncryptToolFactory();
    }
}
