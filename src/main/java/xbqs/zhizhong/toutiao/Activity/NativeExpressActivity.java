/*
 * Loads one native express ad into a caller's FrameLayout. loadExpressAd builds the slot and
 * starts the request. onNativeExpressAdLoad keeps the first ad in mTTAd and binds the listeners
 * before rendering, and onRenderSuccess puts the rendered view into the container. All callbacks
 * share a per-call AdInfoModel, which is posted through XBQSGlobal.setAdInfo on load error, render
 * failure, render success and click. The XBQSCallBack can fire more than once per load: true on
 * render success and again on show, false on errors. onDestroy releases mTTAd.
 */
package xbqs.zhizhong.toutiao.Activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import xbqs.zhizhong.model.AdInfoModel;
import xbqs.zhizhong.toutiao.config.TTAdManagerHolder;
import xbqs.zhizhong.toutiao.dialog.DislikeDialog;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSGlobal;

public class NativeExpressActivity
{


    /**
     * Holds the ad from the most recent successful load; onDestroy destroys it.
     */
    private TTNativeExpressAd mTTAd;

    public void onDestroy() {

        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }


    public void loadExpressAd(String csjcode, final FrameLayout mExpressContainer,
                              final Context mContext, int screenWidth,int height, final XBQSCallBack callBack) {

        // Clears any earlier ad view so nothing old stays visible while the new one loads.
        mExpressContainer.removeAllViews();


        final AdInfoModel adInfoModel=new AdInfoModel();

        adInfoModel.adName="信息流";
        adInfoModel.adPage="NativeExpressActivity";
        adInfoModel.adCode=csjcode;
        // Starts false and becomes true only on show or render success, so error records keep
        // false.
        adInfoModel.state=false;
        adInfoModel.startTime= TimeUtils.getNowDate();
        adInfoModel.endTime=TimeUtils.getNowDate();

        // Asks for exactly one ad, matching the use of ads.get(0) below.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(csjcode)
                .setAdCount(1)
                .setExpressViewAcceptedSize(screenWidth, height)
                .build();
        // A new loader is created on every call rather than kept as a field.
        TTAdNative mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {


                XBQSGlobal.setLog(1, "信息流加载错误 " + code, message+"appid:"+XBQSGlobal.appId);

                adInfoModel.errorInfo=message;
                adInfoModel.endTime=TimeUtils.getNowDate();
                XBQSGlobal.setAdInfo(adInfoModel, new XBQSCallBack() {
                    @Override
                    public void success(boolean dt) {

                    }
                });


                // Clears the container again on failure so the caller can react to false with an
                // empty slot.
                mExpressContainer.removeAllViews();
                callBack.success(false);

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list returns without calling the callback, so the caller hears
                // nothing.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd,mExpressContainer,mContext,adInfoModel,callBack);
                // Listeners are bound before render() so the render result reaches onRenderSuccess
                // or onRenderFail.
                mTTAd.render();

            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad,final FrameLayout mExpressContainer,
                                final Context mContext,final AdInfoModel adInfoModel,
                                final XBQSCallBack callBack) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {


                // Set to 1, not incremented, so every click posts a record with the same value.
                adInfoModel.clickNumber=1;
                XBQSGlobal.setAdInfo(adInfoModel, new XBQSCallBack() {
                    @Override
                    public void success(boolean dt) {

                    }
                });

            }

            @Override
            public void onAdShow(View view, int type) {


                // Does not store the record; since onRenderSuccess also reports true, the caller
                // may receive true twice for one ad.
                adInfoModel.state=true;
                callBack.success(true);

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {


                XBQSGlobal.setLog(1, "信息流加载错误 " + code, msg);

                adInfoModel.errorInfo=msg;
                adInfoModel.endTime=TimeUtils.getNowDate();
                XBQSGlobal.setAdInfo(adInfoModel, new XBQSCallBack() {
                    @Override
                    public void success(boolean dt) {

                    }
                });
                callBack.success(false);

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Removing first keeps at most one ad view in the container.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
                adInfoModel.state=true;
                adInfoModel.endTime=TimeUtils.getNowDate();
                XBQSGlobal.setAdInfo(adInfoModel, new XBQSCallBack() {
                    @Override
                    public void success(boolean dt) {

                    }
                });
                callBack.success(true);
            }
        });
        // Passing false selects the SDK's own dislike callback; the custom DislikeDialog branch
        // runs only when true is passed.
        bindDislike(ad, false,mContext,mExpressContainer);
        // Only download-type ads get a download listener; for any other type the method ends here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }
        });
    }

    /**
     * In both branches, picking a dislike reason clears the container, which removes the ad from
     * view.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle,Context mContext,FrameLayout mExpressContainer) {
        if (customStyle) {

            final DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // With no filter words, no custom dialog is attached and the ad keeps no dislike
            // handler.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(mContext, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterword) {
                    mExpressContainer.removeAllViews();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {

                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        // The cast requires mContext to be an Activity; any other Context fails here.
        ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {

                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
