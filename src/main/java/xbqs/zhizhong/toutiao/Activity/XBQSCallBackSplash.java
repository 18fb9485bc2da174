/*
 * Implemented by SplashActivity as an anonymous class handed to LoadSplash.loadSplashAd; the
 * interface has no failure method.
 */
package xbqs.zhizhong.toutiao.Activity;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import xbqs.zhizhong.model.AdInfoModel;

/**
 * Called by LoadSplash when a splash ad has loaded, with the ad and the record the caller fills.
 */
public interface XBQSCallBackSplash {
    void success(TTSplashAd ad, AdInfoModel adInfoModel);
}
