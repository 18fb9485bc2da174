/*
 * Wraps the ad SDK's full-screen video ad for one Context. The constructor requests permissions
 * and creates the native loader, and loadExpressAd fills a shared AdInfoModel record, requests an
 * ad, and shows it as soon as the SDK reports it cached. Every callback mutates the same
 * adInfoModel field, so at close time its adName holds the label of the last show, click, complete
 * or skip event. The record is posted through XBQSGlobal.setAdInfo on load failure and on close.
 * The Context must be an Activity, because the cached callback casts it to show the ad.
 */
package xbqs.zhizhong.toutiao.Activity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import xbqs.zhizhong.model.AdInfoModel;
import xbqs.zhizhong.toutiao.config.TTAdManagerHolder;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSGlobal;

public class AdmobFullVideoActivity
{

    /**
     * Used both to create the loader and, cast to Activity, to show the ad.
     */
    private Context mContext;
    private TTFullScreenVideoAd mTtFullVideoAd;
    private TTAdNative mTTAdNative;
    /**
     * Created once per instance, so repeated loadExpressAd calls reuse and overwrite the same
     * record.
     */
    private AdInfoModel adInfoModel=new AdInfoModel();

    public AdmobFullVideoActivity(Context context)
    {
        mContext=context;
        // Runs before initTTSDKConfig, so mTTAdNative is set before any loadExpressAd call can use
        // it.
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        initTTSDKConfig();
    }

    /**
     * 初始化头条广告
     */
    private void initTTSDKConfig() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
    }

    /**
     * 加载全屏视频广告
     **/
    public void loadExpressAd(String csjCode, final XBQSCallBack callBack) {

        adInfoModel.adCode=csjCode;
        adInfoModel.state=true;
        adInfoModel.adName="新插屏";
        adInfoModel.adPage="AdmobFullVideoActivity";
        // Both times start equal; endTime is overwritten again on error or on close.
        adInfoModel.startTime= TimeUtils.getNowDate();
        adInfoModel.endTime=TimeUtils.getNowDate();

        // Requests a horizontal ad that may open deep links, using the normal LOAD type rather
        // than a preload.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(csjCode)

                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.HORIZONTAL)

                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // The caller's callback fires only from onError (false) or onAdClose (true); a load that
        // never reaches caching or closing reports nothing.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int i, String s) {

                XBQSGlobal.setLog(1, "新插屏加载错误 " + i, s+"appid:"+XBQSGlobal.appId);

                adInfoModel.errorInfo=s;
                Log.e("请求广告失败",s);
                adInfoModel.state=false;
                adInfoModel.endTime= TimeUtils.getNowDate();
                // The caller is told of the failure once storing the record has been tried,
                // whether or not it was stored.
                XBQSGlobal.setAdInfo(adInfoModel, new XBQSCallBack() {
                    @Override
                    public void success(boolean dt) {
                        callBack.success(false);
                    }
                });
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {

                // These handlers rewrite adName, and onAdClose later appends its suffix to it. If
                // the video completes and the user then closes it, the stored name is the
                // completion label followed by the close suffix.
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        adInfoModel.adName="广告展示";
                        adInfoModel.state=true;
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        adInfoModel.adName="广告的下载";
                        adInfoModel.state=true;
                    }
                    @Override
                    public void onAdClose() {
                        Log.e("关闭全屏","onAdClose");
                        // The caller is notified once, before the close record is stored.
                        callBack.success(true);


                        adInfoModel.state=true;
                        adInfoModel.adType=2;
                        // Appends to whichever event label was set last, not to the name set in
                        // loadExpressAd.
                        adInfoModel.adName=adInfoModel.adName+"-广告关闭";
                        adInfoModel.adPage="AdmobFullVideoActivity";
                        adInfoModel.endTime= TimeUtils.getNowDate();
                        XBQSGlobal.setAdInfo(adInfoModel, new XBQSCallBack() {
                            @Override
                            public void success(boolean dt) {
                            }
                        });

                    }

                    @Override
                    public void onVideoComplete() {
                        adInfoModel.adName="播放完毕";
                    }

                    @Override
                    public void onSkippedVideo() {
                        adInfoModel.adName="跳过播放";
                    }
                });
            }

            // Left empty; the ad is shown only in the overload that receives the ad object.
            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Shows the ad immediately on caching, in the GAME_GIFT_BONUS scene with no extra
                // scene string.
                if(ttFullScreenVideoAd!=null){
                    ttFullScreenVideoAd.showFullScreenVideoAd((Activity)mContext, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    mTtFullVideoAd = null;
                }
            }
        });
    }

    /**
     * 释放全屏视频广告引用
     */
    public void onDestroy(){
        // Only drops the reference; nothing is called on the SDK object here.
        if(mTtFullVideoAd != null){
            mTtFullVideoAd = null;
        }
    }
}
