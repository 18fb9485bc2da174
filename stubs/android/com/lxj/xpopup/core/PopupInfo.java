// Stand-in for XPopup's PopupInfo (library not served): the options XPopup.Builder hands to a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean autoOpenSoftInput = false;
    public boolean autoFocusEditText = true;
    public View atView;
    public int offsetX, offsetY;
    public int maxHeight;
    public XPopupCallback xPopupCallback;
}
