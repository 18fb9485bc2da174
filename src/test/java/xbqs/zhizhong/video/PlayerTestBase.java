/*
 * Helpers for the player, comment, gift and share tests, built on AppTestBase. main() launches
 * MainActivity and makes it the host, and popup() finds the player, its side panels and the login
 * form as views added to the host's content, so these tests wait on views rather than on started
 * activities. Time moves only when the main looper is idled, so every wait polls with idle() or
 * advance(). The touch helpers first lay the tree out at a fixed 720x1280 px so that view
 * positions, and the coordinates of the events sent to them, are real.
 */
package xbqs.zhizhong.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import xbqs.zhizhong.AppTestBase;
import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.login.LoginActivity;
import xbqs.zhizhong.utils.XBQSGlobal;

import static org.junit.Assert.assertNotNull;

/** Helpers of the player, comment, gift and share tests: the main screen, its popups and the login popup. */
public abstract class PlayerTestBase extends AppTestBase {
    /**
     * Null until main() runs; openPlayer() calls main() itself when no test has.
     */
    protected MainActivity main;
    /** The activity whose popups popup() looks at: the main screen unless a test changes it. */
    protected android.app.Activity host;

    protected MainActivity main() {
        main = launch(MainActivity.class);
        host = main;
        return main;
    }

    /** Opens the player as the app's lists do and waits until its detail is shown. */
    protected VideoActivity openPlayer(String videoId) {
        if (main == null) main();
        XBQSGlobal.openVideoDetail(main, videoId);
        return waitPlaying();
    }

    protected VideoActivity waitPlaying() {
        // Each poll moves the main looper's clock 100 ms, so a playing video advances; the wait
        // ends once the popup is there and its progress bar is above 0.
        waitUntil("player playing", () -> {
            advance(100);
            VideoActivity p = popup(VideoActivity.class);
            return p != null && ((android.widget.ProgressBar) p.findViewById(R.id.video_progress_id)).getProgress() > 0;
        });
        return popup(VideoActivity.class);
    }

    /** The topmost popup of this class on the host screen, or null. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T popup(Class<T> cls) {
        ViewGroup c = (ViewGroup) content(host);
        // Children are scanned from last to first, so the most recently added match, the one drawn
        // on top, is returned.
        for (int i = c.getChildCount() - 1; i >= 0; i--) if (cls.isInstance(c.getChildAt(i))) return (T) c.getChildAt(i);
        return null;
    }

    protected <T extends View> T waitPopup(Class<T> cls) {
        // The popup is looked up again after the wait, as the predicate only reports whether one
        // exists.
        waitUntil(cls.getSimpleName() + " shown", () -> popup(cls) != null);
        return popup(cls);
    }

    protected static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    protected static void click(View root, int id) {
        // The idle() after the click runs the work the click posted before the caller checks
        // anything.
        root.findViewById(id).performClick();
        idle();
    }

    /** A layout pass at the screen's size. */
    protected static void layout(View v) {
        // EXACTLY specs force the 720x1280 px size whatever the views' layout params ask for.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        idle();
    }

    /** A finger put down at (x0, y0) of the laid-out screen, moved to (x1, y1) and lifted. */
    protected static void swipe(View root, float x0, float y0, float x1, float y1) {
        // All three events share the down time t; the move comes 50 ms and the lift 100 ms later,
        // so equal start and end points make a tap.
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x1, y1, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    /** Taps the middle of the view where it lies on the 720x1280 px screen, which it must be on. */
    protected static void tap(View v) {
        // Laying the whole tree out first gives v a real size and place. Example: a 100 px tall
        // view whose top is at 1200 gives y = 1250, under 1280, and is tapped; one whose top is at
        // 1250 gives y = 1300 and fails the assertion.
        layout(v.getRootView());
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        org.junit.Assert.assertTrue("off the screen at y " + y, y < 1280);
        swipe(v.getRootView(), x, y, x, y);
    }

    /** Lays the list out tall enough for all its rows, so that its paging footer is bound as at the end of a fling. */
    protected static void toEnd(RecyclerView list) {
        // At 30000 px tall, every row that fits within that height is bound, the paging footer
        // included, without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 30000);
    }

    /** Whether the list, scrolled to its end, shows the footer "没有更多了". */
    protected static boolean endShown(RecyclerView list) {
        toEnd(list);
        // The footer text is read before idle(), so a page load that binding the footer posts runs
        // afterwards and does not change this answer.
        boolean shown = allTexts(list).contains("没有更多了");
        idle();
        return shown;
    }

    /** Lets the player's clock (the main looper's) run for ms. */
    protected static void advance(long ms) {
        idle();
        // idle() first runs what is already due; idleFor then runs the delayed tasks falling
        // within the next ms.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    protected static View row(RecyclerView list, int position) {
        toEnd(list);
        // findViewHolderForAdapterPosition gives null for a row that is not bound, so toEnd()
        // first binds all rows, and the assertion names the missing position.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Logs in through the login popup the gate opened, as a user does: code, agreement, login. */
    protected void loginInPopup(String phone) {
        // Same order as a user: wait for the popup, enter the phone, ask for a code, wait until
        // the server has one for that phone, type it, tick the agreement, press login, and wait
        // until the popup has gone.
        LoginActivity login = waitPopup(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        click(login, R.id.login_bt_code);
        waitUntil("code sent", () -> server.lastCode(phone) != null);
        ((EditText) login.findViewById(R.id.login_code)).setText(server.lastCode(phone));
        ((android.widget.CheckBox) login.findViewById(R.id.login_check)).setChecked(true);
        click(login, R.id.login_bt);
        waitUntil("logged in", () -> popup(LoginActivity.class) == null);
    }

    /** Gives a seed user a phone, so that a login with it is that user. */
    protected void phoneOf(String userId, String phone) {
        // Changes the server's stored user rows in place, so the next login with this phone finds
        // that user; every row with the id is changed.
        for (com.google.gson.JsonObject u : server.store().table("users"))
            if (userId.equals(u.get("userId").getAsString())) u.addProperty("phone", phone);
    }

    protected static Object field(Object target, Class<?> cls, String name) {
        try {
            // The field is looked up on cls, not on the target's own class, so a private field of
            // a superclass such as a listener of SeekBar can be read; any reflection failure
            // becomes an AssertionError that fails the test.
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
