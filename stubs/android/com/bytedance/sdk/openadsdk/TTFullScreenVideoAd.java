// Stand-in for the ByteDance/Pangle ads SDK's TTFullScreenVideoAd (library not served): shows the placeholder full screen
// (skippable) and reports show, bar click, complete or skip, close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener mListener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes ritScenes, String scenes) {
        // The ritScenes and scenes arguments are ignored in this stub; the SDK uses them to label
        // the scene in which the ad is shown.
        AdPlaceholder.showFullScreen(activity, true, new AdPlaceholder.Steps() {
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
                }
            }

            @Override
            public void skipped() {
                if (mListener != null) {
                    mListener.onSkippedVideo();
                }
            }

            @Override
            public void closed() {
                if (mListener != null) {
                    mListener.onAdClose();
                }
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
