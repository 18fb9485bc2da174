/*
 * Helpers shared by the main-screen tests, built on AppTestBase. They launch MainActivity and wait
 * until the home tab has data, find the popups shown on an activity, read the pager's current tab
 * and consume the last started intent. Popups are found by a depth-first search of the activity's
 * content for an attached view of the requested class.
 */
package xbqs.zhizhong.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import xbqs.zhizhong.AppTestBase;
import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;

import static org.robolectric.Shadows.shadowOf;

/** Issue 9's helpers: the main screen as the launcher opens it, and the popups shown on an activity. */
public abstract class MainScreenBase extends AppTestBase {

    /** MainActivity, once its home tab has loaded from the server. */
    protected MainActivity launchMain() {
        // The screen counts as ready once the category grid has an adapter.
        MainActivity main = launch(MainActivity.class);
        waitUntil("home sections loaded", () -> {
            View grid = main.findViewById(R.id.home_grid_Sort);
            return grid != null && ((android.widget.GridView) grid).getAdapter() != null;
        });
        return main;
    }

    /** The shown popup (a view added to the content) of the given class, or null. */
    protected static <T extends View> T popup(Activity activity, Class<T> cls) {
        return find(content(activity), cls);
    }

    protected static <T extends View> T find(View view, Class<T> cls) {
        // Only attached views count, so a dismissed popup that is still referenced is skipped. The
        // first match in child order is returned.
        if (cls.isInstance(view) && view.isAttachedToWindow()) return cls.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static int currentTab(MainActivity main) {
        return ((ViewPager2) main.findViewById(R.id.viewPager)).getCurrentItem();
    }

    /** The class name of the activity this one started last (consumed), or null. */
    protected static String nextStarted(Activity activity) {
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        // Reading the intent through the shadow consumes it, so a second call returns the one
        // started before it, or null.
        return next == null ? null : next.getComponent().getClassName();
    }
}
