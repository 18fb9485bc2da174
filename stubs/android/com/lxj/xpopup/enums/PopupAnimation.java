// Stand-in for XPopup's PopupAnimation (library not served): only the value the app names; the stand-in
// popups appear without animation.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}
