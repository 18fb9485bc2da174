// Stand-in for XPopup's AttachPopupView (library not served): content placed next to the builder's
// atView (below it, or above it when atView is in the lower half; right-aligned with it when it
// is in the right half), shifted by offsetX / offsetY.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected LayoutParams getContentLayoutParams(ViewGroup host) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        View atView = popupInfo.atView;
        if (atView == null) {
            params.gravity = Gravity.CENTER;
            return params;
        }
        int[] at = new int[2], origin = new int[2];
        atView.getLocationInWindow(at);
        host.getLocationInWindow(origin);
        int left = at[0] - origin[0], top = at[1] - origin[1];
        boolean right = left + atView.getWidth() / 2 > host.getWidth() / 2;
        boolean above = top + atView.getHeight() / 2 > host.getHeight() / 2;
        params.gravity = (right ? Gravity.END : Gravity.START) | (above ? Gravity.BOTTOM : Gravity.TOP);
        if (right) {
            params.rightMargin = Math.max(0, host.getWidth() - left - atView.getWidth() - popupInfo.offsetX);
        } else {
            params.leftMargin = Math.max(0, left + popupInfo.offsetX);
        }
        if (above) {
            params.bottomMargin = Math.max(0, host.getHeight() - top - popupInfo.offsetY);
        } else {
            params.topMargin = Math.max(0, top + atView.getHeight() + popupInfo.offsetY);
        }
        return params;
    }
}
