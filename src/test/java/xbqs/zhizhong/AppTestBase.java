/*
 * Gives every test a fresh world. Before each test, a BackendServer is started from seed() on a
 * free port, the base URL property points at it, the app id is fixed, utilcode and audio statics
 * are cleared, and the audio service binder is registered. After each test, running downloads are
 * awaited, the server's logs table is read, all activities are closed and the server is stopped;
 * the logs must be empty unless errorLogsExpected is set. Between the two, subclasses drive
 * screens with launch, followStarted and the waiting helpers, log users in through the server's
 * own API, and read views and toasts.
 */
package xbqs.zhizhong;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.blankj.utilcode.util.Utils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.BackendServer;
import xbqs.zhizhong.audio.AudioServiceOnBind;
import xbqs.zhizhong.utils.XBQSAppManager;
import xbqs.zhizhong.utils.XBQSGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a job of the app under Robolectric against the backend stand-in, started in this JVM on a free
 * loopback port with the test seed (src/test/resources/seed.json), and the app's base URL setting
 * pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    /**
     * Holds the uploads folder; JUnit deletes it after each test.
     */
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    /**
     * Replaced in every startServer; tests reach its store to add rows or check tables.
     */
    protected BackendServer server;
    /** The errors the app reported to the server's log fail the test unless the test expects them. */
    protected boolean errorLogsExpected;

    @Before
    public void startServer() throws Exception {
        // seed() is read as a classpath resource, so an override must name one that exists on the
        // test classpath.
        server = BackendServer.start(0, new InputStreamReader(
                AppTestBase.class.getResourceAsStream(seed()), StandardCharsets.UTF_8), temp.newFolder("uploads"));
        System.setProperty("xbqs.base_url", server.baseUrl());
        XBQSGlobal.appId = "test-app";
        // utilcode is reset before bindServices and before any activity starts, so its lifecycle
        // bookkeeping only ever sees this test's activities.
        resetUtilcode();
        resetPlayer();
        bindServices();
    }

    /** The audio service keeps its player and queue in statics: each test starts as a new process does. */
    protected static void resetPlayer() {
        // destroyPlay runs before the fields are cleared, so it still sees the previous test's
        // player.
        AudioServiceOnBind.destroyPlay();
        AudioServiceOnBind.playInfoModel = null;
        AudioServiceOnBind.isPlayed = false;
        AudioServiceOnBind.currentTime = 0;
        AudioServiceOnBind.isPlayDown = true;
        AudioServiceOnBind.isDowning = false;
        AudioServiceOnBind.playerType = 0;
        AudioServiceOnBind.downList.clear();
        // isFirst goes back to true; au4 in AudioJobsTest checks that the first play clears it.
        MainActivity.isFirst = true;
    }

    /**
     * utilcode keeps its activity bookkeeping (activities, foreground count, app status listeners) in statics
     * that outlive a test's application; each test starts it afresh, as a new process would.
     */
    private static void resetUtilcode() throws Exception {
        // Only instance fields of the singleton are reset: collections and maps are emptied and
        // int counters set to 0. Static fields such as INSTANCE, and all other types, are left as
        // they are.
        Class<?> impl = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Field instance = impl.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        Object lifecycle = instance.get(null);
        for (Field f : impl.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            Object value = f.get(lifecycle);
            if (value instanceof Collection) ((Collection<?>) value).clear();
            else if (value instanceof Map) ((Map<?, ?>) value).clear();
            else if (f.getType() == int.class) f.setInt(lifecycle, 0);
        }
        // Utils.init registers utilcode again with this test's application.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /** The seed the server starts with: a test resource. */
    protected String seed() {
        // The leading slash makes the path absolute on the classpath, so it resolves to the
        // resource root.
        return "/seed.json";
    }

    /** The host's part of bindService: the app's audio service is created and its binder handed to clients. */
    public static void bindServices() {
        // The service is created once with Robolectric and its onBind binder is registered for the
        // component, so every bindService for AudioServiceOnBind connects to this one instance. It
        // is public and static so that AppLauncher can call it too.
        Application app = RuntimeEnvironment.getApplication();
        AudioServiceOnBind service = Robolectric.buildService(AudioServiceOnBind.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AudioServiceOnBind.class), service.onBind(new Intent()));
    }

    @After
    public void stopServer() {
        // The short idle lets posted work land first. The download wait can fail with a 10 s
        // timeout.
        idleFor(100);
        waitUntil("the audio downloads to end", () -> !AudioServiceOnBind.isDowning);
        // The logs are captured before the app exits and the server stops, so errors reported
        // during shutdown aren't counted. The assertion comes last, so the cleanup always runs.
        String logs = server.store().table("logs").toString();
        XBQSAppManager.getAppManager().AppExit(null);
        idle();
        server.stop();
        // Cleared so a later test doesn't inherit an address where nothing listens.
        System.clearProperty("xbqs.base_url");
        // An empty logs table renders as [].
        if (!errorLogsExpected) assertEquals("the app logged errors", "[]", logs);
    }

    /**
     * Runs the main looper until the condition holds, letting the server and the player threads work. A condition
     * that throws (a view or list not there yet) counts as not yet holding.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // Polls for up to 10 s of wall time, every 20 ms, idling the main looper first so results
        // posted from other threads are applied. On timeout, the last exception the condition
        // threw becomes the cause of the AssertionError.
        Throwable last = null;
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException | AssertionError e) {
                last = e;
            }
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        throw new AssertionError("timed out waiting for " + what, last);
    }

    /** A base URL where nothing listens on this machine: the app's requests to it fail at once. */
    protected static String unreachable() {
        // Binding port 0 yields a free port. The socket closes on return, so connections to that
        // port are refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper (posted delays) and for the background threads. */
    protected static void idleFor(long millis) {
        // Like waitUntil without a condition: the looper is drained every 20 ms until the time is
        // up, then once more.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        idle();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent());
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // The package is fixed to xbqs.zhizhong so the intent names an explicit component. A
        // single idle afterwards runs the work the activity posted during setup.
        intent.setClassName("xbqs.zhizhong", cls.getName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controller.windowFocusChanged(true);
        idle();
        return controller.get();
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static Activity followStarted(Activity from) {
        // Takes and removes the next started intent, and fails the test when nothing was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> cls = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            return launch(cls, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs a user in on this device as the login screen does: a code from the server, then the phone login. */
    protected JsonObject loginAs(String phone) {
        // Both steps go straight to the server over HTTP rather than through the UI; lastCode
        // returns the code the server issued for this phone. toString keeps token and data as JSON
        // text, in the form WXEntryActivity stores them.
        post("User/GetLoginCode", "{\"phone\":\"" + phone + "\"}");
        JsonObject reply = post("User/GetLoginPhone",
                "{\"phone\":\"" + phone + "\",\"code\":\"" + server.lastCode(phone) + "\"}");
        XBQSGlobal.setValueByKey("xbqs-token", reply.get("token").toString());
        XBQSGlobal.setValueByKey("xbqs-user", reply.get("data").toString());
        return reply.getAsJsonObject("data");
    }

    /** A request of the test's own to the server, as the app would send it. */
    protected JsonObject post(String path, String json) {
        // A new OkHttpClient is made for each call. A reply that isn't a JSON object throws when
        // parsed, and an I/O failure becomes an AssertionError, so tests need no throws clause.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), json)).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible view showing exactly this text, or null. */
    protected static TextView findText(View root, String text) {
        // contentEquals compares only characters, so styled text matches its plain string; the
        // first visible match in tree order wins.
        List<TextView> found = new ArrayList<>();
        collectTexts(root, found);
        for (TextView v : found) if (text.contentEquals(v.getText())) return v;
        return null;
    }

    protected static String allTexts(View root) {
        List<TextView> found = new ArrayList<>();
        collectTexts(root, found);
        StringBuilder sb = new StringBuilder();
        // One line per visible TextView, empty ones included, in tree order.
        for (TextView v : found) sb.append(v.getText()).append('\n');
        return sb.toString();
    }

    private static void collectTexts(View view, List<TextView> out) {
        // A non-visible view prunes its subtree. TextView subclasses such as Button are collected
        // too.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }

    protected static View content(Activity activity) {
        // The content frame holds the activity's layout, without the system bars.
        return activity.findViewById(android.R.id.content);
    }

    /** The text of the latest toast, whether made with Toast.makeText or with a custom view (utilcode). */
    protected static String latestToast() {
        // Returns null when no toast has been shown. When the toast has no plain text, the texts
        // of its view are joined one per line and trimmed.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) return text;
        return toast.getView() == null ? null : allTexts(toast.getView()).trim();
    }
}
