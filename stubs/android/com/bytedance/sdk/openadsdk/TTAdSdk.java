// Stand-in for the ByteDance/Pangle ads SDK's TTAdSdk (library not served): init reports success on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static boolean sInitSuccess;

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        AdPlaceholder.MAIN.post(() -> {
            sInitSuccess = true;
            // fail is never called here, though the SDK reports init errors through it.
            callback.success();
        });
    }

    public static boolean isInitSuccess() {
        return sInitSuccess;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
