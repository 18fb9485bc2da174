// Stand-in for XPopup's ConfirmPopupView (library not served): title, content and cancel / confirm
// buttons built in code (ids tv_title, tv_content, tv_cancel, tv_confirm when the app defines
// them). A button calls its listener, then the popup closes.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    private final CharSequence title, content, cancelText, confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;

    public ConfirmPopupView(@NonNull Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener, OnCancelListener cancelListener,
                            boolean isHideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = TextUtils.isEmpty(cancelText) ? "取消" : cancelText;
        this.confirmText = TextUtils.isEmpty(confirmText) ? "确定" : confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    private TextView text(LinearLayout parent, String idName, CharSequence value, float weight) {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        TextView view = new TextView(getContext());
        // If the app defines no id with this name, getIdentifier returns 0 and the view gets id 0;
        // XPopup's own layout always carries these ids.
        view.setId(getResources().getIdentifier(idName, "id", getContext().getPackageName()));
        view.setText(value);
        view.setTextColor(Color.DKGRAY);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        parent.addView(view, new LinearLayout.LayoutParams(weight == 0 ? LayoutParams.MATCH_PARENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        TextView titleView = text(box, "tv_title", title, 0);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.BLACK);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        text(box, "tv_content", content, 0);
        LinearLayout buttons = new LinearLayout(getContext());
        box.addView(buttons);
        TextView cancel = text(buttons, "tv_cancel", cancelText, 1);
        cancel.setVisibility(isHideCancel ? GONE : VISIBLE);
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            // The stub always closes after either button; XPopup closes only when the builder's
            // autoDismiss option is on, which is its default.
            dismiss();
        });
        TextView confirm = text(buttons, "tv_confirm", confirmText, 1);
        confirm.setTextColor(XPopup.getPrimaryColor());
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            dismiss();
        });
        getPopupContentView().addView(box);
    }
}
