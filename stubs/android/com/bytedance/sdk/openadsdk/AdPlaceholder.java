// Part of the stand-in for the ByteDance/Pangle ads SDK (library not served). No ad service is reached: every ad
// is a plain placeholder (the word 广告 on a grey ground) and every callback runs on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class AdPlaceholder {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Landing-page ad (2 browser, 3 landing page, 4 download): the placeholder has nothing to download. */
    static final int INTERACTION_TYPE = 3;
    /**
     * Every full-screen placeholder counts down this fixed time, where a served ad runs for the
     * length of its own video.
     */
    private static final int VIDEO_SECONDS = 5;

    private AdPlaceholder() {
    }

    static TextView view(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.LTGRAY);
        int pad = dp(context, 24);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** A small text button (close, skip) pinned to the top right of a FrameLayout. */
    static TextView corner(FrameLayout parent, View.OnClickListener onClick) {
        TextView button = new TextView(parent.getContext());
        int pad = dp(parent.getContext(), 10);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0x80000000);
        button.setOnClickListener(onClick);
        parent.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return button;
    }

    static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    static boolean noCode(AdSlot adSlot) {
        return adSlot.mCodeId == null || adSlot.mCodeId.isEmpty();
    }

    /** What a full-screen 'video' reports, in this order: shown, (clicked), completed or skipped, closed. */
    interface Steps {
        void shown();

        void clicked();

        void completed();

        void skipped();

        void closed();
    }

    /**
     * Shows the placeholder in a full-screen dialog over the activity. It 'plays' for VIDEO_SECONDS, counting down
     * on the corner button; then the button closes it. Before that the button skips when skippable.
     */
    static void showFullScreen(Activity activity, boolean skippable, Steps steps) {
        new FullScreen(activity, skippable, steps).show();
    }

    private static final class FullScreen extends Dialog implements Runnable {
        private final boolean mSkippable;
        private final Steps mSteps;
        private final TextView mButton;
        private int mLeft = VIDEO_SECONDS;
        private boolean mCompleted;

        FullScreen(Activity activity, boolean skippable, Steps steps) {
            super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            mSkippable = skippable;
            mSteps = steps;
            FrameLayout root = new FrameLayout(activity);
            TextView ad = view(activity);
            ad.setOnClickListener(v -> mSteps.clicked());
            root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mButton = corner(root, v -> {
                if (!mCompleted) {
                    if (!mSkippable) {
                        return;
                    }
                    mSteps.skipped();
                }
                dismiss();
            });
            setContentView(root);
            setCancelable(false);
            setOnShowListener(d -> {
                mSteps.shown();
                run();
            });
            setOnDismissListener(d -> {
                MAIN.removeCallbacks(this);
                mSteps.closed();
            });
        }

        @Override
        public void run() {
            if (mLeft == 0) {
                mCompleted = true;
                mButton.setText("关闭");
                mSteps.completed();
                return;
            }
            mButton.setText(mSkippable ? mLeft + " 跳过" : String.valueOf(mLeft));
            mLeft--;
            MAIN.postDelayed(this, 1000);
        }
    }
}
