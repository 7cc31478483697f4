package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle SDK's com.bytedance.sdk.openadsdk.AdSlot (an ad service: not rebuilt):
 * the code id a load asks for.
 */
public class AdSlot {

    private final String codeId;

    private AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId);
        }
    }
}
