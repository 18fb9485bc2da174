package xbqs.zhizhong.sound;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the singing, recording and publishing tests (issue 12). */
public final class MediaJobKit {
    public static final String[] RECORD_PERMISSIONS = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_NETWORK_STATE};

    private MediaJobKit() {
    }

    /**
     * What utilcode's start-up provider does in a fresh process: it follows this application's
     * activities (ActivityUtils' top activity), not those of an earlier test's application.
     */
    public static void hostStarted() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
    }

    /** The user allows microphone, camera and storage. */
    public static void grantRecording() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_PERMISSIONS);
    }

    /** Every media file the player opens lasts this long (ms) and prepares at once. */
    public static void mediaLasts(int millis) {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /** The last shown view of this class under root (popups are added to the activity's content). */
    public static <T extends View> T find(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        collect(root, cls, out);
        return out.isEmpty() ? null : out.get(out.size() - 1);
    }

    public static <T extends View> T find(Activity activity, Class<T> cls) {
        return find(activity.findViewById(android.R.id.content), cls);
    }

    private static <T extends View> void collect(View v, Class<T> cls, List<T> out) {
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), cls, out);
        }
    }

    /** A private field of the app's object (its player, recorder...), looked up through the superclasses. */
    public static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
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
        throw new AssertionError("no field " + name);
    }

    /** Lays the list out and returns the item view at the position (null when not bound). */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    public static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
