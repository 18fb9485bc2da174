/*
 * Initialises the ByteDance ad SDK at most once per process through a static flag, and hands out
 * the SDK's ad manager.
 */
package xbqs.zhizhong.toutiao.config;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲SDK初始化入口：init 只生效一次，get 返回广告管理器。
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (sInit) {
            return;
        }
        TTAdSdk.init(context, buildConfig(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                // Both outcomes are only logged; nothing else waits on them.
                Log.e("TTAdManagerHolder", "穿山甲SDK初始化成功");
            }

            @Override
            public void fail(int code, String msg) {
                Log.e("TTAdManagerHolder", "穿山甲SDK初始化失败 " + code + " " + msg);
            }
        });
        // Set right after the init request rather than in its callbacks, so later calls return
        // early whether the SDK then reports success or failure.
        sInit = true;
    }

    private static TTAdConfig buildConfig() {
        // Carries the app id, the display name from AppUtils, and SDK debug mode switched off.
        return new TTAdConfig.Builder()
                .appId("TT_APP_ID_PLACEHOLDER")
                .appName(AppUtils.getAppName())
                .debug(false)
                .build();
    }
}
