// Stand-in for the ByteDance/Pangle ads SDK's TTSplashAd (library not served): a full-size placeholder view with a skip
// button. Once the view is on screen it reports onAdShow and counts down COUNTDOWN_SECONDS, then onAdTimeOver;
// the skip button reports onAdSkip instead; a tap on the ad reports onAdClicked.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTSplashAd {
    private static final int COUNTDOWN_SECONDS = 3;
    private final FrameLayout mView;
    private final TextView mSkip;
    private AdInteractionListener mListener;
    private int mLeft = COUNTDOWN_SECONDS;
    private boolean mShown, mDone;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mShown) {
                mShown = true;
                if (mListener != null) {
                    // The type passed here is one fixed value for every placeholder; the SDK
                    // reports the interaction type of the ad it actually loaded.
                    mListener.onAdShow(mView, AdPlaceholder.INTERACTION_TYPE);
                }
            }
            if (mLeft == 0) {
                finish(false);
                return;
            }
            mSkip.setText("跳过 " + mLeft);
            mLeft--;
            AdPlaceholder.MAIN.postDelayed(this, 1000);
        }
    };

    TTSplashAd(Context context) {
        mView = new FrameLayout(context);
        TextView ad = AdPlaceholder.view(context);
        ad.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAdClicked(mView, AdPlaceholder.INTERACTION_TYPE);
            }
        });
        mView.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mSkip = AdPlaceholder.corner(mView, v -> finish(true));
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                AdPlaceholder.MAIN.removeCallbacks(mTick);
                if (!mDone) {
                    AdPlaceholder.MAIN.post(mTick);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                AdPlaceholder.MAIN.removeCallbacks(mTick);
            }
        });
    }

    public View getSplashView() {
        return mView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    private void finish(boolean skipped) {
        AdPlaceholder.MAIN.removeCallbacks(mTick);
        if (mDone) {
            return;
        }
        mDone = true;
        if (mListener != null) {
            if (skipped) {
                mListener.onAdSkip();
            } else {
                mListener.onAdTimeOver();
            }
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
