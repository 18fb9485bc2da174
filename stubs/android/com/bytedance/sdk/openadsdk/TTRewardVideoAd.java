// Stand-in for the ByteDance/Pangle ads SDK's TTRewardVideoAd (library not served): shows the placeholder full screen; it
// cannot be skipped, and when it has played it reports complete and a verified reward, then close when closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        AdPlaceholder.showFullScreen(activity, false, new AdPlaceholder.Steps() {
            @Override
            public void shown() {
                if (mListener != null) {
                    mListener.onAdShow();
                }
            }

            @Override
            public void clicked() {
                if (mListener != null) {
                    mListener.onAdVideoBarClick();
                }
            }

            @Override
            public void completed() {
                if (mListener != null) {
                    mListener.onVideoComplete();
                    // A fixed reward amount of 1 with an empty name is reported here; the SDK
                    // reports the amount and name set for the ad slot.
                    mListener.onRewardVerify(true, 1, "", 0, "");
                }
            }

            @Override
            public void skipped() {
            }

            @Override
            public void closed() {
                if (mListener != null) {
                    mListener.onAdClose();
                }
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
    }
}
