/*
 * Runs the app end to end on the desktop. main picks a graphics mode, starts BackendServer from a
 * seed file with an empty upload folder, and points xbqs.base_url at it. It then runs launch as a
 * JUnit class so that Robolectric builds the app around it. launch starts the manifest's launcher
 * activity, follows up to five hand-offs with optional consent taps, applies a status-bar inset,
 * prints what is visible and, where possible, writes a PNG. The process exit code reports whether
 * launch failed.
 */
package xbqs.zhizhong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.nio.file.Files;

import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host, the way a device would: the backend stand-in with its
 * sample seed, then the manifest's launcher activity, following the activities it starts. Prints the
 * visible texts of the screen it reached and saves a screenshot where the machine can draw one.
 * Not a test (surefire doesn't pick it up): run it with `mvn -q test-compile exec:exec@launch`;
 * -Dlaunch.agree=true also taps 同意 in the first run's consent dialog, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    public static void main(String[] args) throws Exception {
        // An explicit -Drobolectric.graphicsMode wins. Otherwise NATIVE is chosen only on macOS,
        // or on Linux with amd64 or x86_64; every other machine gets LEGACY, in which no
        // screenshot is taken later.
        if (System.getProperty("robolectric.graphicsMode") == null) {
            String os = System.getProperty("os.name").toLowerCase(), arch = System.getProperty("os.arch");
            boolean nativeOk = os.contains("mac") || (os.contains("linux") && (arch.equals("amd64") || arch.equals("x86_64")));
            System.setProperty("robolectric.graphicsMode", nativeOk ? "NATIVE" : "LEGACY");
        }
        File uploads = Files.createTempDirectory("xbqs-uploads").toFile();
        // Port 0 lets the system pick a free port, and baseUrl reports the real address. The seed
        // path defaults to stubs/server/seed.json relative to the working directory unless
        // -Dlaunch.seed names another.
        BackendServer server = BackendServer.start(0, new FileReader(System.getProperty("launch.seed", "stubs/server/seed.json")), uploads);
        // The property is set before JUnit starts the Robolectric app, so the app's first request
        // already goes to this server.
        System.setProperty("xbqs.base_url", server.baseUrl());
        System.out.println("backend stand-in at " + server.baseUrl());
        // runClasses goes through the class's RobolectricTestRunner, so launch runs inside the
        // Android sandbox rather than in this plain JVM.
        int failures = JUnitCore.runClasses(AppLauncher.class).getFailureCount();
        server.stop();
        // The server is stopped first either way; the exit status is 0 only when launch neither
        // threw nor failed an assertion.
        System.exit(failures == 0 ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // The audio service binder has to be registered before any activity binds to it.
        AppTestBase.bindServices();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = startActivity(intent);
        // Each wait defaults to 2000 ms and can be changed with -Dlaunch.millis.
        long millis = Long.getLong("launch.millis", 2000);
        // At most five hand-offs are followed. The loop stops early in the first round in which
        // the current activity started nothing.
        for (int round = 0; round < 5; round++) {
            idle(millis);
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            // The consent tap happens only with -Dlaunch.agree=true, and only when the newest
            // dialog is still showing and contains tv_agree. Time is then given for what the tap
            // sets off before the next started activity is looked for.
            if (Boolean.getBoolean("launch.agree") && dialog != null && dialog.isShowing()
                    && dialog.findViewById(R.id.tv_agree) != null) {
                dialog.findViewById(R.id.tv_agree).performClick(); // the user's tap on 同意, when asked for
                idle(millis);
            }
            // getNextStartedActivity removes the intent it returns, so each start is followed
            // once; the newly built activity is the one inspected in the next round.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) break;
            activity = startActivity(next);
        }
        View root = activity.getWindow().getDecorView();
        // The host's part that a phone does: it hands the window the status bar's inset.
        root.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, BarUtils.getStatusBarHeight(), 0, 0)).build());
        // The relayout after the inset change runs during the idle that follows, before any text
        // is read.
        root.requestLayout();
        idle(millis);
        System.out.println("screen: " + activity.getClass().getName());
        printTexts(root);
        // Every dialog ever shown is scanned, but only those still showing are printed.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                System.out.println("dialog:");
                printTexts(d.getWindow().getDecorView());
            }
        }
        String png = System.getProperty("launch.png");
        // The screenshot is taken only when -Dlaunch.png names a file and NATIVE graphics were
        // chosen.
        if (png != null && "NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            // The bitmap takes the decor view's laid-out size. For example, 360×640 dp at xhdpi
            // (2×) gives 720×1280 px.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png);
        }
    }

    /**
     * The activity class is loaded by name from the intent's component, so the intent must be
     * explicit. setup takes it through create, start, resume and visible, and window focus is then
     * given as a device would.
     */
    private static Activity startActivity(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controller.windowFocusChanged(true);
        return controller.get();
    }

    /**
     * Runs queued main-looper work every 50 ms for the given wall-clock time, so replies from
     * background threads can post back. A last drain runs work posted during the final sleep.
     */
    private static void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the tree depth-first, so texts print in tree order. A non-visible view hides its whole
     * subtree, and empty TextViews are skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
