// Stand-in for the ByteDance/Pangle ads SDK's TTAdDislike (library not served): its callback interface.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
