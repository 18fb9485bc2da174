/*
 * A single static instance holds a Stack of activities, pushed with addActivity and removed
 * through finishActivity. getActivity looks up the newest live instance of a class, and AppExit
 * drains the stack. finishActivityRecorder opens the publish screen before closing the recorder.
 */
package xbqs.zhizhong.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Stack of the open activities, so that code without an Activity at hand (popups, fragments, the
 * audio service) can reach MainActivity, and so that the app can close every screen at once.
 */
public class XBQSAppManager {
    private static final XBQSAppManager instance = new XBQSAppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private XBQSAppManager() {
    }

    public static XBQSAppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // There is no duplicate check, and remove drops only the first match, so an activity added
        // twice stays listed after one finishActivity.
        activityStack.add(activity);
    }

    /** Removes the activity and finishes it unless it is already finishing (e.g. from onDestroy). */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** The newest live instance of the class, or null; destroyed instances are dropped. */
    public Activity getActivity(Class<?> cls) {
        // Walks from the top, newest first; removing at index i while counting down leaves the
        // unvisited lower indices unchanged.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.isDestroyed()) {
                activityStack.remove(i);
            } else if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /** Finishes every activity. */
    public void AppExit(Context context) {
        while (!activityStack.isEmpty()) {
            // Each pass removes the top entry through finishActivity, so the loop ends once every
            // activity is finished.
            finishActivity(activityStack.peek());
        }
    }

    /** Hands a finished recording to the publish screen (as a temporary file) and closes the recorder. */
    public void finishActivityRecorder(Activity activity, String videoPath, String title) {
        XBQSGlobal.openShortVideoPublic(activity, videoPath, title, 1);
        finishActivity(activity);
    }
}
