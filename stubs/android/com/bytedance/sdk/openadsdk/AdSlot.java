// Stand-in for the ByteDance/Pangle ads SDK's AdSlot (library not served): the request the code builds.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String mCodeId;
    int mAdCount = 1;
    /** Express view size in dp; 0 height means as high as the ad needs. */
    float mExpressWidth, mExpressHeight;

    private AdSlot() {
    }

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.mCodeId = codeId;
            return this;
        }

        /**
         * Ignored here, as are orientation, load type and image size below; the SDK's builder
         * keeps them in the slot.
         */
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType loadType) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            mSlot.mExpressWidth = width;
            mSlot.mExpressHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            mSlot.mAdCount = adCount;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
