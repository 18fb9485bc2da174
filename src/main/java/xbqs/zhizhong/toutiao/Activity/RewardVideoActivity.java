/*
 * A plain class without an Activity lifecycle. The constructor prepares the ad SDK, and loadAd
 * requests one vertical rewarded video for a code id. The ad is shown once its video is cached,
 * and the reward verdict is kept until close. On close it reports the ad record and then either
 * asks the server to credit points or answers false. One AdInfoModel per call collects the outcome
 * and is sent through XBQSGlobal.setAdInfo on a load error and on close.
 */
package xbqs.zhizhong.toutiao.Activity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import xbqs.zhizhong.model.AdInfoModel;
import xbqs.zhizhong.model.PointTypeModel;
import xbqs.zhizhong.query.RequestResult;
import xbqs.zhizhong.toutiao.config.TTAdManagerHolder;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSGlobal;

/**
 * 激励视频广告：加载后立即播放，关闭时若获得奖励则请服务器加积分，回调 callBack（值为是否加上）；加载失败回调 false。
 */
public class RewardVideoActivity
{

    private Context mContext;
    private TTAdNative mTTAdNative;

    public RewardVideoActivity(Context context)
    {
        mContext=context;
        TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
    }

    /**
     * 看完激励视频后请服务器按其规则加积分（任务按广告位 value 查找），回调服务器的结果。
     */
    private static void credit(String csjCode, final XBQSCallBack callBack) {
        PointTypeModel model = new PointTypeModel();
        model.value = csjCode;
        model.appId = XBQSGlobal.appId;
        XBQSGlobal.XBQSPost("App/SetAdPoint", new Gson().toJson(model), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                XBQSGlobal.setLog(1, "SetAdPoint报错", e.getMessage());
                // A network or server error counts as not credited, so callBack still gets exactly
                // one answer.
                callBack.success(false);
            }

            @Override
            public void onSuccess(String data) {
                RequestResult result = new Gson().fromJson(data, RequestResult.class);
                ToastUtils.showLong(result.message);
                // result.result is passed on unchanged, so a server refusal also reaches the
                // caller as false, after its message is toasted.
                callBack.success(result.result);
            }
        });
    }

    /**
     * 加载并播放激励视频广告
     **/
    public void loadAd(String csjCode, final XBQSCallBack callBack) {

        // One record is made per loadAd call. state starts true and both times start at the
        // request time, so a load error only has to flip state and move endTime.
        final AdInfoModel adInfoModel=new AdInfoModel();
        adInfoModel.adCode=csjCode;
        adInfoModel.state=true;
        adInfoModel.adName="激励视频";
        adInfoModel.adPage="RewardVideoActivity";
        adInfoModel.adType=3;
        adInfoModel.startTime= TimeUtils.getNowDate();
        adInfoModel.endTime=TimeUtils.getNowDate();

        // The ad is shown only from onRewardVideoCached, not from onRewardVideoAdLoad.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(csjCode)
                .setOrientation(TTAdConstant.VERTICAL)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {

                // The failure is logged with the SDK's code, and the app id is appended to the
                // message.
                XBQSGlobal.setLog(1, "激励视频加载错误 " + code, message+"appid:"+XBQSGlobal.appId);

                Log.e("请求广告失败",message);
                adInfoModel.errorInfo=message;
                adInfoModel.state=false;
                adInfoModel.endTime= TimeUtils.getNowDate();
                // The ad report's own result is ignored; only callBack carries the outcome.
                XBQSGlobal.setAdInfo(adInfoModel, new XBQSCallBack() {
                    @Override
                    public void success(boolean dt) {

                    }
                });
                // Without an ad no reward is possible, so the caller hears false at once.
                callBack.success(false);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                // Set by onRewardVerify, read on close.
                final boolean[] rewarded = {false};
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // adName serves as a progress trail: show and video end overwrite it, and
                        // close appends its suffix to whichever value came last.
                        adInfoModel.adName="广告展示";
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // Marks that the ad was clicked; repeat clicks leave it at 1.
                        adInfoModel.clickNumber=1;
                    }

                    @Override
                    public void onAdClose() {
                        adInfoModel.adName=adInfoModel.adName+"-广告关闭";
                        adInfoModel.endTime= TimeUtils.getNowDate();
                        XBQSGlobal.setAdInfo(adInfoModel, new XBQSCallBack() {
                            @Override
                            public void success(boolean dt) {

                            }
                        });
                        // Example: a close after onRewardVerify(true) leads to credit, which calls
                        // callBack once the server replies. A close with no verify, or with a
                        // false one, answers false at once.
                        if (rewarded[0]) {
                            credit(csjCode, callBack);
                        } else {
                            callBack.success(false);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        adInfoModel.adName="播放完毕";
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // If the SDK reports more than once, the last verdict wins.
                        rewarded[0]=rewardVerify;
                    }
                });
            }

            // The form without arguments is left empty; showing uses the overload that carries the
            // ad.
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // A null ad shows nothing and leaves callBack unanswered.
                if(ad!=null){
                    // mContext must be an Activity (PointFragment passes its host activity).
                    ad.showRewardVideoAd((Activity)mContext);
                }
            }
        });
    }
}
