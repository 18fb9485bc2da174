// Stand-in for the ByteDance/Pangle ads SDK's TTNativeExpressAd (library not served): a placeholder view sized as the slot
// asks (width capped at the screen). render() reports onRenderSuccess; the view reports onAdShow when first on
// screen and onAdClicked when tapped; its close button opens the dislike dialog (the custom one if set, else a
// list of reasons reported to the dislike callback).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.dislike.TTDislikeDialogAbstract;

import java.util.Arrays;
import java.util.List;

public class TTNativeExpressAd {
    private final FrameLayout mView;
    private final float mWidth, mHeight;
    private ExpressAdInteractionListener mListener;
    private TTDislikeDialogAbstract mDislikeDialog;
    private Activity mDislikeActivity;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    private boolean mShown;

    TTNativeExpressAd(Context context, float width, float height) {
        mWidth = width;
        mHeight = height;
        mView = new FrameLayout(context);
        TextView ad = AdPlaceholder.view(context);
        ad.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAdClicked(mView, AdPlaceholder.INTERACTION_TYPE);
            }
        });
        mView.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        AdPlaceholder.corner(mView, v -> dislike()).setText("×");
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mView.setLayoutParams(new ViewGroup.LayoutParams(
                width > 0 ? Math.min(AdPlaceholder.dp(context, width), screenWidth) : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? AdPlaceholder.dp(context, height) : ViewGroup.LayoutParams.WRAP_CONTENT));
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                AdPlaceholder.MAIN.post(() -> {
                    if (!mShown && mListener != null) {
                        mShown = true;
                        mListener.onAdShow(mView, AdPlaceholder.INTERACTION_TYPE);
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Always reports success here, while the SDK calls onRenderFail when rendering fails.
     */
    public void render() {
        AdPlaceholder.MAIN.post(() -> {
            if (mListener != null) {
                mListener.onRenderSuccess(mView, mWidth, mHeight);
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Always the same value here; the SDK gives the interaction type of the ad it loaded.
     */
    public int getInteractionType() {
        return AdPlaceholder.INTERACTION_TYPE;
    }

    /** Placeholders download nothing, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public DislikeInfo getDislikeInfo() {
        // A fixed list of reasons here, the same for every ad; the SDK gives the reasons that come
        // with the loaded ad.
        return new DislikeInfo(Arrays.asList(new FilterWord("1", "不感兴趣"), new FilterWord("2", "看过了"),
                new FilterWord("3", "内容质量差")), null);
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dislikeDialog) {
        mDislikeDialog = dislikeDialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        mDislikeActivity = activity;
        mDislikeCallback = callback;
    }

    public void destroy() {
        mListener = null;
        mDislikeCallback = null;
        mDislikeDialog = null;
    }

    private void dislike() {
        if (mDislikeDialog != null) {
            mDislikeDialog.show();
            return;
        }
        final TTAdDislike.DislikeInteractionCallback callback = mDislikeCallback;
        if (callback == null) {
            return;
        }
        List<FilterWord> words = getDislikeInfo().getFilterWords();
        final String[] names = new String[words.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = words.get(i).getName();
        }
        callback.onShow();
        new AlertDialog.Builder(mDislikeActivity)
                .setItems(names, (d, which) -> callback.onSelected(which, names[which], false))
                .setOnCancelListener(d -> callback.onCancel())
                .show();
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
