/*
 * Gives the audio tests their shared steps. It opens the main screen with the player ready, builds
 * queue entries from the server's seeded tracks, and points the app at a local HTTP server when a
 * test wants failures. It moves the main looper's clock and waits on the player's static state.
 * Helpers also read private fields by reflection: the source the player was given and the server
 * store's collect set. Because that state is static, tests read it only after main() or
 * launchMain() has waited for the player to exist.
 */
package xbqs.zhizhong.audio;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import xbqs.zhizhong.AppTestBase;
import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.model.PlayInfoModel;

/** The audio jobs' shared steps: a clean player state per test (its fields are static), the main screen, popups. */
public abstract class AudioTestSupport extends AppTestBase {

    /** The main screen with play-and-download off (the user's setting), so no download runs behind a test. */
    protected MainActivity main() {
        // This is set before the launch so the activity finds the setting already in place when it
        // starts.
        xbqs.zhizhong.utils.XBQSGlobal.setValueByKey("xbqs_key_pdown", "1");
        return launchMain();
    }

    protected MainActivity launchMain() {
        // The player must be set up before any later step reads it, which is why the first wait
        // guards the rest.
        MainActivity main = launch(MainActivity.class);
        waitUntil("player set up", () -> AudioServiceOnBind.mePlayer != null);
        // With nothing queued, the recommended tracks arrive from the server and become the current one: let that
        // happen before a test chooses its own, so the two don't race.
        for (int i = 0; i < 100 && AudioServiceOnBind.playInfoModel == null; i++) idleFor(20);
        return main;
    }

    /** A queue entry as the app stores it, for the seed track id (a1..a4), with the server's stream URL. */
    protected PlayInfoModel track(String id) {
        PlayInfoModel m = new PlayInfoModel();
        m.playId = id;
        // The title is the one the server seeded for this audioId, so the entry matches what the
        // server lists; if no row has this id, get() throws and the test fails.
        m.title = server.store().table("audios").stream().filter(a -> a.get("audioId").getAsString().equals(id))
                .findFirst().get().get("title").getAsString();
        // For "a1" the URL is the server's base address followed by files/seed/a1.m3u8.
        m.audioUrl = server.baseUrl() + "files/seed/" + id + ".m3u8";
        m.filePath = "";
        return m;
    }

    /**
     * Points the app at a server of the test's own that answers every request with this status and no
     * body, counting them; setting xbqs.base_url back to server.baseUrl() returns to the stand-in.
     */
    protected static com.sun.net.httpserver.HttpServer answerNothing(int status, java.util.concurrent.atomic.AtomicInteger hits)
            throws java.io.IOException {
        // Port 0 lets the system choose a free port; the real port is read back below to build the
        // base URL.
        com.sun.net.httpserver.HttpServer s = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            hits.incrementAndGet();
            // A length of -1 sends the headers with no body, and close ends the exchange so each
            // request counts once in hits.
            ex.sendResponseHeaders(status, -1);
            ex.close();
        });
        s.start();
        // The property stays set until the test changes it, and the caller owns the returned
        // server and must stop it.
        System.setProperty("xbqs.base_url", "http://127.0.0.1:" + s.getAddress().getPort() + "/");
        return s;
    }

    /** Lets the main looper's clock run on (the player's clock and posted delays follow it). */
    protected static void advance(long millis) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Waits until the player plays this track. */
    protected static void awaitPlaying(String id) {
        // All three checks must hold: the played flag, the current entry's id, and a positive
        // duration, which shows the media has loaded and not just been chosen.
        waitUntil("playing " + id, () -> AudioServiceOnBind.isPlayed && id.equals(playing())
                && AudioServiceOnBind.getDuration() > 0);
    }

    protected static void awaitSource(String uri) {
        // This matches by the URI the player was handed rather than by queue id, for tests whose
        // source is not a seeded track.
        waitUntil("playing " + uri, () -> uri.equals(source()) && AudioServiceOnBind.isPlaying()
                && AudioServiceOnBind.getDuration() > 0);
    }

    /** The address the player was last given (the stand-in keeps it). */
    protected static String source() {
        try {
            // This reads the private mSource field of the player object; if the field is missing
            // or not accessible, the test fails with an AssertionError.
            Field f = AudioServiceOnBind.mePlayer.getAliPlayer().getClass().getDeclaredField("mSource");
            f.setAccessible(true);
            Object src = f.get(AudioServiceOnBind.mePlayer.getAliPlayer());
            // The cast expects a URL source, and the result is null when the player was never
            // given a source.
            return src == null ? null : ((com.aliyun.player.source.UrlSource) src).getUri();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static String playing() {
        // This is null while nothing is current, for example before the recommended tracks have
        // arrived.
        return AudioServiceOnBind.playInfoModel == null ? null : AudioServiceOnBind.playInfoModel.playId;
    }

    protected static List<String> queueIds() {
        List<String> ids = new ArrayList<>();
        // The ids come back in playlist order, so tests can compare the queue order exactly.
        for (PlayInfoModel m : AudioServiceOnBind.getPlayListData()) ids.add(m.playId);
        return ids;
    }

    protected int plays(String id) {
        // Only rows for this dataId with playType 1 count; plays of any other type are ignored.
        return (int) server.store().table("plays").stream()
                .filter(p -> id.equals(p.get("dataId").getAsString()) && p.get("playType").getAsInt() == 1).count();
    }

    /** Lays out the list and returns the item view at the position. */
    protected static View item(RecyclerView list, int position) {
        idle();
        // A 720-wide, 40000-high exact layout gives the list room to bind its rows, so the holder
        // for a later position exists; a position that is still not bound returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 40000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The popup of this type shown in the activity's content, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T popup(View root, Class<T> cls) {
        // Only an attached view counts, so a popup that was dismissed but is still referenced is
        // not returned.
        if (cls.isInstance(root) && root.isAttachedToWindow()) return (T) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            // Children are searched from last to first, so the most recently added and topmost
            // match is found before older ones.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                T found = popup(g.getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected Set<String> collects() {
        try {
            // This reads the store's private collects field; a missing field fails the test with
            // an AssertionError.
            Field f = server.store().getClass().getDeclaredField("collects");
            f.setAccessible(true);
            return (Set<String>) f.get(server.store());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
