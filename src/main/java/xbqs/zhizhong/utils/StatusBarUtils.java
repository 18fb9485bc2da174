/*
 * Fluent helper: with stores the activity, setColor stores the colour, and init applies it to the
 * window's status bar.
 */
package xbqs.zhizhong.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours an activity's status bar: StatusBarUtils.with(activity).setColor(color).init().
 */
public class StatusBarUtils {
    private final Activity activity;
    /**
     * Stays 0, a fully transparent ARGB colour, if setColor is never called.
     */
    private int color;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        return new StatusBarUtils(activity);
    }

    public StatusBarUtils setColor(int color) {
        this.color = color;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        // Translucent status must be cleared and system-bar backgrounds drawn for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
