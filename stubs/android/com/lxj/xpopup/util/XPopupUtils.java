// Stand-in for XPopup's XPopupUtils (library not served): the screen size the popups' getMaxHeight use.
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
