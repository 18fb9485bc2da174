// Stand-in for XPopup's XPopup entry point (library not served): the Builder collects the popup
// options and creates the popups (as...()), which are shown over the activity with show().
// Options about looks only (navigation bar, status bar, theme, animation, view mode) have no effect.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class XPopup {
    private static int primaryColor = Color.parseColor("#121212");

    /** Colour of the confirm button of confirm popups. */
    public static void setPrimaryColor(int color) {
        primaryColor = color;
    }

    public static int getPrimaryColor() {
        return primaryColor;
    }

    public static class Builder {
        private final Context context;
        private final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(Boolean dismiss) {
            popupInfo.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismiss) {
            popupInfo.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder hasShadowBg(Boolean hasShadowBg) {
            popupInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder autoOpenSoftInput(Boolean autoOpen) {
            popupInfo.autoOpenSoftInput = autoOpen;
            return this;
        }

        public Builder autoFocusEditText(boolean autoFocus) {
            popupInfo.autoFocusEditText = autoFocus;
            return this;
        }

        public Builder atView(View atView) {
            popupInfo.atView = atView;
            return this;
        }

        public Builder offsetX(int offsetX) {
            popupInfo.offsetX = offsetX;
            return this;
        }

        public Builder offsetY(int offsetY) {
            popupInfo.offsetY = offsetY;
            return this;
        }

        public Builder maxHeight(int maxHeight) {
            popupInfo.maxHeight = maxHeight;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            popupInfo.xPopupCallback = callback;
            return this;
        }

        public Builder isLightNavigationBar(boolean light) {
            return this;
        }

        public Builder isViewMode(boolean viewMode) {
            return this;
        }

        /**
         * Ignored here; in XPopup, true frees the popup when it is dismissed, so it cannot be
         * shown again.
         */
        public Builder isDestroyOnDismiss(boolean destroy) {
            return this;
        }

        public Builder hasStatusBar(boolean hasStatusBar) {
            return this;
        }

        public Builder animationDuration(int duration) {
            return this;
        }

        public Builder isDarkTheme(boolean dark) {
            return this;
        }

        /**
         * Ignored here; XPopup uses it to move the popup up so an open soft keyboard does not
         * cover it.
         */
        public Builder moveUpToKeyboard(Boolean moveUp) {
            return this;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = popupInfo;
            return popupView;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return asConfirm(title, content, null, null, confirmListener, null, false);
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                          CharSequence confirmText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            return (ConfirmPopupView) asCustom(new ConfirmPopupView(context, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, isHideCancel));
        }

        public LoadingPopupView asLoading(CharSequence title) {
            return asLoading(title, 0);
        }

        /** bindLayoutId 0 means the built-in look. */
        public LoadingPopupView asLoading(CharSequence title, int bindLayoutId) {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context, bindLayoutId).setTitle(title));
        }

        public CenterListPopupView asCenterList(CharSequence title, String[] data, OnSelectListener selectListener) {
            return (CenterListPopupView) asCustom(new CenterListPopupView(context, title, data, selectListener));
        }

        /** bindLayoutId and bindItemLayoutId are always 0 (the built-in look) in this app. */
        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener selectListener,
                                                int bindLayoutId, int bindItemLayoutId, int contentGravity) {
            return (AttachListPopupView) asCustom(new AttachListPopupView(context, data, iconIds, selectListener, contentGravity));
        }

        /** Shows url only; srcView, isInfinite, the placeholder and save-button options are not used. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, boolean isInfinite, int placeholderColor,
                                                  int placeholderStroke, int placeholderRadius, boolean isShowSaveBtn,
                                                  int bgColor, XPopupImageLoader imageLoader,
                                                  OnImageViewerLongPressListener longPressListener) {
            return (ImageViewerPopupView) asCustom(new ImageViewerPopupView(context, url, bgColor, imageLoader, longPressListener));
        }
    }
}
