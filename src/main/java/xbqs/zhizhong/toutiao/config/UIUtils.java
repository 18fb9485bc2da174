/*
 * Static helpers that return the display width and height in pixels, read from the given context's
 * resources' DisplayMetrics.
 */
package xbqs.zhizhong.toutiao.config;

import android.content.Context;

/**
 * 屏幕尺寸（像素）。
 */
public class UIUtils {

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
