// Stand-in for the ByteDance/Pangle ads SDK's TTAdManager (library not served).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The SDK asks for phone-state and location permissions for targeting; placeholders need none. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
