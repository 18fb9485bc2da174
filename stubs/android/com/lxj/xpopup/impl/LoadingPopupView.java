// Stand-in for XPopup's LoadingPopupView (library not served): a spinner with a title, built in code,
// or the given bindLayoutId whose view with id tv_title (if any) shows the title.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    private final int bindLayoutId;
    private CharSequence title;
    private TextView titleView;

    public LoadingPopupView(@NonNull Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        int titleId = getResources().getIdentifier("tv_title", "id", getContext().getPackageName());
        if (bindLayoutId != 0) {
            titleView = titleId == 0 ? null : findViewById(titleId);
        } else {
            // With bindLayoutId 0 this stub builds its spinner and title in code, whereas XPopup
            // inflates a loading layout of its own.
            int pad = (int) (20 * getResources().getDisplayMetrics().density);
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(pad, pad, pad, pad);
            box.setBackgroundColor(0xCC000000);
            box.addView(new ProgressBar(getContext()));
            titleView = new TextView(getContext());
            titleView.setId(titleId);
            titleView.setTextColor(Color.WHITE);
            titleView.setPadding(0, pad / 2, 0, 0);
            box.addView(titleView);
            getPopupContentView().addView(box);
        }
        setTitle(title);
    }

    /** May be called again while shown; an empty title is hidden. */
    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        }
        return this;
    }
}
