/*
 * Shows a splash ad inside a full-screen popup, either across the whole screen or in the half-size
 * layout's container. onCreate picks the container, arms a delayed self-dismiss and asks
 * LoadSplash for an ad. Its success callback leads to showAd, which cancels the timer, fills the
 * ad record, hooks the ad's listener and adds the ad view. A skip or time-over leads to close,
 * which stamps the end time, reports the record through XBQSGlobal.setAdInfo and dismisses.
 * onDismiss cancels the timer on every way out.
 */
package xbqs.zhizhong.toutiao.Activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lxj.xpopup.impl.FullScreenPopupView;

import xbqs.zhizhong.R;
import xbqs.zhizhong.model.AdInfoModel;
import xbqs.zhizhong.utils.XBQSCallBack;
import xbqs.zhizhong.utils.XBQSGlobal;

/**
 * 开屏广告弹窗：全屏，或半屏（splash_half_size_layout 下方留出应用标识）。
 * The ad is loaded with LoadSplash; the popup closes itself when the ad is skipped or times out.
 */
public class SplashActivity extends FullScreenPopupView {

    /**
     * LoadSplash reports neither errors nor its own 3 s timeout, so without an ad by then the
     * popup closes itself.
     */
    private static final int NO_AD_TIME_OUT = 5000;

    private String codeId;
    private boolean isHalfSize;
    private FrameLayout splashContainer;
    /**
     * One shared instance, because removeCallbacks only cancels the exact Runnable that
     * postDelayed queued.
     */
    private final Runnable closeWithoutAd = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SplashActivity(Context context, String codeId, boolean isHalfSize) {
        super(context);
        this.codeId = codeId;
        this.isHalfSize = isHalfSize;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        FrameLayout fullContainer = findViewById(R.id.splash_container);
        LinearLayout halfSizeLayout = findViewById(R.id.splash_half_size_layout);
        // Exactly one of the two layouts is visible, and splashContainer then points into
        // whichever one is shown.
        fullContainer.setVisibility(isHalfSize ? GONE : VISIBLE);
        halfSizeLayout.setVisibility(isHalfSize ? VISIBLE : GONE);
        // The cast fixes the type of the generic findViewById so that both branches of the
        // conditional are FrameLayout.
        splashContainer = isHalfSize ? (FrameLayout) findViewById(R.id.splash_container_half_size) : fullContainer;

        // Queued before the load starts, so the popup closes after 5000 ms even if LoadSplash
        // never calls back.
        postDelayed(closeWithoutAd, NO_AD_TIME_OUT);
        LoadSplash.loadSplashAd(getContext(), codeId, new XBQSCallBackSplash() {
            @Override
            public void success(TTSplashAd ad, AdInfoModel adInfoModel) {
                showAd(ad, adInfoModel);
            }
        });
    }

    private void showAd(TTSplashAd ad, final AdInfoModel adInfoModel) {
        // Cancelled first so the fallback cannot dismiss the popup while the ad is on screen.
        removeCallbacks(closeWithoutAd);
        // LoadSplash hands over an empty record on success.
        adInfoModel.adCode = codeId;
        adInfoModel.adName = "开屏广告";
        adInfoModel.adPage = "SplashActivity";
        adInfoModel.adType = 0;
        adInfoModel.state = true;
        adInfoModel.startTime = TimeUtils.getNowDate();

        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // Set, not incremented, so any number of clicks records 1.
                adInfoModel.clickNumber = 1;
            }

            @Override
            public void onAdShow(View view, int type) {
                adInfoModel.state = true;
            }

            @Override
            public void onAdSkip() {
                close(adInfoModel);
            }

            @Override
            public void onAdTimeOver() {
                close(adInfoModel);
            }
        });
        // Clearing first keeps the container holding only this ad's view.
        splashContainer.removeAllViews();
        splashContainer.addView(ad.getSplashView());
    }

    private void close(AdInfoModel adInfoModel) {
        // The report's outcome is ignored, and the popup closes at once without waiting for the
        // server.
        adInfoModel.endTime = TimeUtils.getNowDate();
        XBQSGlobal.setAdInfo(adInfoModel, new XBQSCallBack() {
            @Override
            public void success(boolean dt) {

            }
        });
        dismiss();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Runs however the popup closes, so a still-pending fallback never fires afterwards.
        removeCallbacks(closeWithoutAd);
    }
}
