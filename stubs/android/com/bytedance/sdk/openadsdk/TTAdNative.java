// Stand-in for the ByteDance/Pangle ads SDK's TTAdNative (library not served): each load answers on the main thread with
// placeholder ads (see AdPlaceholder); a slot without a code id gets onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static final int ERROR_CODE_ID = 40006;
    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    /**
     * timeout is ignored here and onTimeout is never called, while the SDK calls onTimeout when a
     * splash load runs past it.
     */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        AdPlaceholder.MAIN.post(() -> {
            if (AdPlaceholder.noCode(adSlot)) {
                listener.onError(ERROR_CODE_ID, "empty code id");
            } else {
                listener.onSplashAdLoad(new TTSplashAd(mContext));
            }
        });
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        AdPlaceholder.MAIN.post(() -> {
            if (AdPlaceholder.noCode(adSlot)) {
                listener.onError(ERROR_CODE_ID, "empty code id");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, adSlot.mAdCount); i++) {
                ads.add(new TTNativeExpressAd(mContext, adSlot.mExpressWidth, adSlot.mExpressHeight));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        AdPlaceholder.MAIN.post(() -> {
            if (AdPlaceholder.noCode(adSlot)) {
                listener.onError(ERROR_CODE_ID, "empty code id");
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            // Load and cached are reported back to back with no download between them, unlike the
            // SDK, which reports cached once the video has been fetched.
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        AdPlaceholder.MAIN.post(() -> {
            if (AdPlaceholder.noCode(adSlot)) {
                listener.onError(ERROR_CODE_ID, "empty code id");
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }
}
