/*
 * Shared helpers for the media tests, built on Robolectric shadows. They cover granting runtime
 * permissions, fixing the length every shadowed MediaPlayer reports, searching a view tree for the
 * last view of a class, reading private fields by reflection, forcing a RecyclerView layout so its
 * rows are bound, and serving MediaStore rows from an in-test content provider. pick chains
 * several of these: it takes the intent an activity started for a result, builds the picker from
 * it, runs the main looper until the grid has rows, clicks cells and the finish button, then
 * delivers the result back. DeviceMedia keeps its rows in static lists that outlive a test, so
 * install must run before add and before anything queries the provider.
 */
package xbqs.zhizhong.sound;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the singing, recording and publishing tests (issue 12). */
public final class MediaJobKit {
    /**
     * Granted together by grantRecording; a test that never calls it sees the app refuse to
     * record.
     */
    public static final String[] RECORD_PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_NETWORK_STATE};

    private MediaJobKit() {
    }

    /** The user allows microphone, camera and storage. */
    public static void grantRecording() {
        // The grant goes to the application's shadow, so it covers activities created both before
        // and after the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_PERMISSIONS);
    }

    /** Every media file the player opens lasts this long (ms) and prepares at once. */
    public static void mediaLasts(int millis) {
        // The provider is static on ShadowMediaPlayer, so every player prepared later in the test
        // reports this duration whatever its source. The second argument is the preparation delay,
        // and 0 makes prepare finish at once.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /** The last shown view of this class under root (popups are added to the activity's content). */
    public static <T extends View> T find(View root, Class<T> cls) {
        // collect walks the tree depth-first and adds each view before its children, so the list
        // ends with the last-added match. For example, two popups of the same class give the later
        // one; no match gives null.
        List<T> out = new ArrayList<>();
        collect(root, cls, out);
        return out.isEmpty() ? null : out.get(out.size() - 1);
    }

    public static <T extends View> T find(Activity activity, Class<T> cls) {
        // Searching from android.R.id.content limits the walk to the activity's content view,
        // where popups and in-window screens are attached.
        return find(activity.findViewById(android.R.id.content), cls);
    }

    private static <T extends View> void collect(View v, Class<T> cls, List<T> out) {
        // A matching ViewGroup is added and its children are still searched, so nested matches of
        // the same class all appear after their parent.
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), cls, out);
        }
    }

    /** A private field of the app's object (its player, recorder...), looked up through the superclasses. */
    public static Object field(Object owner, String name) {
        // The walk starts at owner's class, or at owner itself when a Class is passed, and climbs
        // superclasses until null. The first class that declares the name wins, so a subclass
        // field hides a same-named superclass field.
        for (Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when no class in the chain declares the name, which fails the test instead
        // of returning null.
        throw new AssertionError("no field " + name);
    }

    /** Lays the list out and returns the item view at the position (null when not bound). */
    public static View row(RecyclerView list, int position) {
        // An exact 720 by 20000 box lets the RecyclerView bind as many rows as fit that height.
        // Rows deep in a 20-item page are therefore found, and positions beyond it still give
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    public static int rows(RecyclerView list) {
        // A list with no adapter yet counts as zero rows, so wait loops can poll it before loading
        // finishes.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The device's media: rows of MediaStore's images and videos tables, answered by a provider of "media". */
    public static class DeviceMedia extends android.content.ContentProvider {
        /**
         * Image rows are {id, path, date}; video rows add the length as a fourth value. The lists
         * are static and shared between tests until install clears them.
         */
        public static final List<Object[]> IMAGES = new ArrayList<>();
        public static final List<Object[]> VIDEOS = new ArrayList<>();

        /** Registers the provider with empty tables. */
        public static void install() {
            xbqs.zhizhong.components.photoSelector.LoadMediaUtils.clearCache(null);
            IMAGES.clear();
            VIDEOS.clear();
            // Registering under MediaStore.AUTHORITY routes the app's MediaStore queries to this
            // provider rather than the real one.
            org.robolectric.Robolectric.setupContentProvider(DeviceMedia.class, android.provider.MediaStore.AUTHORITY);
        }

        /** A file of the given size under dir, recorded as an image (date in seconds) or video (with its length). */
        public static File add(File dir, String name, int bytes, long date, long videoMs) throws java.io.IOException {
            File f = new File(dir, name);
            // The file holds the given number of zero bytes, so its length on disk equals bytes.
            java.nio.file.Files.write(f.toPath(), new byte[bytes]);
            // Any videoMs of 0 or less files the entry as an image.
            List<Object[]> table = videoMs > 0 ? VIDEOS : IMAGES;
            // The id is one more than the table's current size, so ids run 1, 2, 3 in the order
            // entries are added to each table. For example, a second video gets id 2.
            table.add(videoMs > 0 ? new Object[]{table.size() + 1L, f.getPath(), date, videoMs} : new Object[]{table.size() + 1L, f.getPath(), date});
            return f;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection as its columns and stores each row as is.
            // The projection must list as many columns as the row has values, in the same order,
            // or addRow throws. Selection, arguments and sort order are ignored.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            // Any URI whose path contains "/video/" reads the video table; every other URI reads
            // images.
            for (Object[] r : uri.getPath().contains("/video/") ? VIDEOS : IMAGES) cursor.addRow(r);
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // The provider is read-only: insert, delete and update change nothing and report
            // nothing done.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * In the picker that `from` started: waits for its grid, ticks the cells at the positions, taps 完成
     * and hands the picker's result back to `from`, as the system does. Returns the picker.
     */
    public static android.app.Activity pick(android.app.Activity from, int... positions) {
        // This consumes the intent `from` started for a result; if none was started, the
        // dereference fails the test here.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        // The component is rebuilt with the app's package and the same class name, so
        // buildActivity can resolve the picker.
        started.setClassName("xbqs.zhizhong", started.getComponent().getClassName());
        android.app.Activity picker = org.robolectric.Robolectric.buildActivity(
                xbqs.zhizhong.components.photoSelector.PhotoSelectorActivity.class, started).setup().get();
        RecyclerView grid = picker.findViewById(xbqs.zhizhong.R.id.photo_recyclerview);
        // The loop polls for up to 10 s of wall time. Each round idles the main looper so results
        // posted by the loader get delivered, then sleeps so its background work can run. If the
        // grid is still empty at the deadline, the clicks below fail.
        for (long end = System.currentTimeMillis() + 10_000; rows(grid) == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // Cells are ticked in the order the positions are given, using row so each one is bound
        // first.
        for (int p : positions) row(grid, p).performClick();
        picker.findViewById(xbqs.zhizhong.R.id.photo_finish).performClick();
        // This mirrors what the system does: the picker's result code and data reach `from` as an
        // activity result for the original intent.
        shadowOf(from).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return picker;
    }
}
