/*
 * Requests a full-screen splash ad with a 3000 ms timeout and passes a loaded ad, with its
 * AdInfoModel, to XBQSCallBackSplash. Errors and timeouts are only recorded through
 * XBQSGlobal.setAdInfo, and the callback is not invoked for them. The caller therefore gets no
 * signal on failure and must handle a missing response itself, for example with its own timer.
 */
package xbqs.zhizhong.toutiao.Activity;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import xbqs.zhizhong.model.AdInfoModel;
import xbqs.zhizhong.toutiao.config.TTAdManagerHolder;
import xbqs.zhizhong.toutiao.config.UIUtils;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSGlobal;

public class LoadSplash {

    /**
     * Passed as the load timeout in milliseconds; when it elapses, the SDK calls onTimeout instead
     * of onSplashAdLoad.
     */
    private static final int AD_TIME_OUT = 3000;

    public static void loadSplashAd(Context mContext, String csjCode, final XBQSCallBackSplash callBack) {


        // A fresh record per call; on success it reaches the caller with no fields set, so the
        // caller fills it.
        final AdInfoModel adInfoModel=new AdInfoModel();
        // Pixel sizes from UIUtils set the image size, while ScreenUtils supplies the express view
        // size.
        int mWidth = UIUtils.getScreenWidthInPx(mContext);
        int mHeight = UIUtils.getScreenHeightInPx(mContext);

        // 未传入广告位时使用默认开屏广告位
        if(csjCode==null||csjCode.isEmpty()){
            csjCode="YOUR_SPLASH_CODE_ID";
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(csjCode)
                .setExpressViewAcceptedSize(ScreenUtils.getScreenWidth(),ScreenUtils.getScreenHeight())
                .setImageAcceptedSize(mWidth,mHeight)
                .build();


        TTAdManagerHolder.get().createAdNative(mContext).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String s) {

                // The error and timeout handlers set the same fields and differ only in errorInfo.
                adInfoModel.state=false;
                adInfoModel.startTime= TimeUtils.getNowDate();
                adInfoModel.endTime= TimeUtils.getNowDate();
                adInfoModel.errorInfo=s;
                adInfoModel.adType=0;
                adInfoModel.adName="开屏广告";
                adInfoModel.adPage="SplashActivity";

                XBQSGlobal.setAdInfo(adInfoModel, new XBQSCallBack() {
                    @Override
                    public void success(boolean dt) {

                    }
                });
            }


            @Override
            public void onTimeout() {

                adInfoModel.state=false;
                adInfoModel.startTime= TimeUtils.getNowDate();
                adInfoModel.endTime= TimeUtils.getNowDate();
                adInfoModel.errorInfo="开屏超时onTimeout";
                adInfoModel.adType=0;
                adInfoModel.adName="开屏广告";
                adInfoModel.adPage="SplashActivity";

                XBQSGlobal.setAdInfo(adInfoModel, new XBQSCallBack() {
                    @Override
                    public void success(boolean dt) {

                    }
                });
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {

                Log.e("onSplashAdLoad","开屏广告请求成功");

                // A null ad returns without calling the callback, the same silence as on error or
                // timeout.
                if (ttSplashAd == null) {
                    return;
                }
                callBack.success(ttSplashAd,adInfoModel);
            }
        }, AD_TIME_OUT);
    }
}
