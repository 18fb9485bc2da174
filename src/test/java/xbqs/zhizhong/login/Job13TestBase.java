/*
 * Shared steps for the login and drawer tests. They cover starting the main screen once its audio
 * side reports a current track, finding and clicking views by the text they show, and driving the
 * login popup with codes the server issued. They also cover reading RecyclerView rows and sending
 * authenticated requests straight to the server. Tests pass recordingCallback wherever a login
 * callback is needed and later read loginCalls to see what it was told. Several helpers run an
 * explicit measure and layout at a 720-pixel width, so rows and pager pages exist before they are
 * looked up.
 */
package xbqs.zhizhong.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import xbqs.zhizhong.AppTestBase;
import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.audio.AudioServiceOnBind;
import xbqs.zhizhong.components.photoSelector.MediaPicker;
import xbqs.zhizhong.components.photoSelector.entity.MediaEntity;
import xbqs.zhizhong.utils.XBQSGlobal;
import xbqs.zhizhong.utils.XBQSLoginCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of issue 13's tests: the main screen, its drawer, the login popup, lists and picked images. */
public abstract class Job13TestBase extends AppTestBase {
    /** What the login popup told its callback, in order. */
    protected final List<Boolean> loginCalls = new ArrayList<>();
    /**
     * The method reference appends each Boolean the popup passes. A list such as [true] therefore
     * records both the outcome and how many times the callback was called.
     */
    protected final XBQSLoginCallback recordingCallback = loginCalls::add;

    protected MainActivity main() {
        // playInfoModel is static and can survive from an earlier test. Clearing it makes the wait
        // below see this launch's track rather than a stale one.
        AudioServiceOnBind.playInfoModel = null;
        MainActivity main = launch(MainActivity.class);
        waitUntil("the current track", () -> AudioServiceOnBind.playInfoModel != null);
        return main;
    }

    protected static void openDrawer(MainActivity main) {
        main.findViewById(R.id.main_user_headIcon).performClick();
        idle();
    }

    /** Clicks the view showing the text that was added last (the newest popup's). */
    protected static void click(Activity activity, String text) {
        // The last matching view in drawing order wins, so when the drawer and a newer popup both
        // show the same text, the popup's view is clicked.
        TextView view = lastText(content(activity), text);
        assertNotNull("no view shows " + text + " in\n" + allTexts(content(activity)), view);
        view.performClick();
        idle();
    }

    private static TextView lastText(View view, String text) {
        // Anything not VISIBLE, whether INVISIBLE or GONE, hides its whole subtree, so nothing
        // inside it can match.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Children are walked from last to first, and a match inside a child is returned
            // before the group itself is tested. The most recently added view is therefore found
            // first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = lastText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // contentEquals compares against the CharSequence directly, so styled text matches as long
        // as its characters are equal.
        return view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? (TextView) view : null;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks for a code in the shown login popup and logs in with it, the agreement ticked. */
    protected void loginInPopup(Activity activity, String phone) {
        type(activity, R.id.login_phone, phone);
        activity.findViewById(R.id.login_bt_code).performClick();
        TextView codeButton = activity.findViewById(R.id.login_bt_code);
        // Once the request is accepted, the code button shows only countdown digits. At that point
        // server.lastCode has a code for this phone.
        waitUntil("code sent", () -> codeButton.getText().toString().matches("\\d+"));
        type(activity, R.id.login_code, server.lastCode(phone));
        ((CheckBox) activity.findViewById(R.id.login_check)).setChecked(true);
        activity.findViewById(R.id.login_bt).performClick();
        // The wait ends when the global user model is set. The idle that follows lets the popup
        // finish closing.
        waitUntil("logged in", () -> XBQSGlobal.getUserModel() != null);
        idle();
    }

    /** The view of row i of a list, after a layout pass. */
    protected static View row(RecyclerView list, int i) {
        idle();
        // Scrolling first makes the layout bind row i, even when it lies beyond the first screen.
        list.scrollToPosition(i);
        // An exact 720 by 20000 size leaves room to bind many rows in one pass, so
        // findViewHolderForAdapterPosition finds a holder for row i.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        assertNotNull("no row " + i, holder);
        return holder.itemView;
    }

    protected static void waitForRows(RecyclerView list, int rows) {
        waitUntil(rows + " rows", () -> list.getAdapter() != null && rowCount(list) == rows);
    }

    /** The rows with data (the footer and empty views are not rows). */
    protected static int rowCount(RecyclerView list) {
        int n = 0;
        // View types from 0 up to 999 count as data rows; negative types and types of 1000 or more
        // do not. For example, items typed 0, 0 and 1001 count as 2 rows.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (list.getAdapter().getItemViewType(i) >= 0 && list.getAdapter().getItemViewType(i) < 1000) n++;
        return n;
    }

    /** The server's row of the table whose field has the value, or null. */
    protected com.google.gson.JsonObject findRow(String table, String field, String value) {
        for (com.google.gson.JsonObject row : server.store().table(table))
            if (row.has(field) && value.equals(row.get(field).getAsString())) return row;
        return null;
    }

    /** A layout pass of the whole screen, so pagers make their pages. */
    protected static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // 720 by 1280 is used as the screen size, matching the width the row helper uses.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        idle();
    }

    /** A request of the test's own as the logged-in user: the stored token goes with it. */
    protected com.google.gson.JsonElement authPost(String path, String json) {
        // The stored value is TokenModel JSON under "xbqs-token", and only its tokenContent goes
        // into the Bearer header. This needs a logged-in session, otherwise nothing is stored to
        // read.
        String token = new com.google.gson.Gson().fromJson(XBQSGlobal.getValueByKey("xbqs-token"), xbqs.zhizhong.model.TokenModel.class).tokenContent;
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.baseUrl() + path)
                .header("Authorization", "Bearer " + token)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json; charset=utf-8"), json)).build()).execute()) {
            // try-with-resources closes the response once the body is parsed. An IOException
            // becomes an AssertionError, so callers fail the test without declaring a checked
            // exception.
            return com.google.gson.JsonParser.parseString(response.body().string());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Collects an item for the logged-in user (type 0 video, 1 audio, 2 accompaniment). */
    protected void collect(int type, String id) {
        // The JSON is built by concatenation, so id is inserted unescaped.
        authPost("Option/SetAddCollect", "{\"CollectType\":" + type + ",\"DataId\":\"" + id + "\"}");
    }

    /** The ids the logged-in user has collected, as the server lists them. */
    protected List<String> collected(int type) {
        // Both arrays are indexed by the same type, 0 video, 1 audio, 2 accompaniment, so any
        // other type throws ArrayIndexOutOfBoundsException.
        String[] paths = {"Video/GetAppCollectVideoListPage", "Audio/GetAppUserAudioList", "Sound/GetAppCollectSoundListPage"};
        String[] ids = {"videoId", "audioId", "soundId"};
        List<String> out = new ArrayList<>();
        // Only page 1 with up to 50 items is requested, so at most 50 ids are returned.
        for (com.google.gson.JsonElement e : authPost(paths[type], "{\"pageIndex\":1,\"pageSize\":50}").getAsJsonObject().getAsJsonArray("data"))
            out.add(e.getAsJsonObject().get(ids[type]).getAsString());
        return out;
    }

    /** Lets posted delays of the main looper run, for timers. */
    protected static void advance(long millis) {
        // idleFor moves the main looper's clock forward and runs every task that falls due, so a
        // minute-long countdown passes without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Whether the image view shows a picture loaded for it rather than the given default resource. */
    protected static boolean shows(ImageView view, int defaultRes) {
        Drawable d = view.getDrawable();
        // A null drawable counts as not loaded. Any drawable not created from defaultRes counts as
        // a loaded picture.
        return d != null && shadowOf(d).getCreatedFromResId() != defaultRes;
    }

    /** A large picture on the device (about 1 MB of noise), as a user's photo. */
    protected File photo(String name) throws Exception {
        BufferedImage image = new BufferedImage(800, 800, BufferedImage.TYPE_INT_RGB);
        // The fixed seed 1 gives the same noise, and so the same file, on every run. Random pixels
        // compress poorly, which keeps the PNG large.
        Random random = new Random(1);
        for (int x = 0; x < 800; x++) for (int y = 0; y < 800; y++) image.setRGB(x, y, random.nextInt());
        // newFolder gives a fresh folder on each call, so two photos with the same name do not
        // overwrite each other.
        File file = new File(temp.newFolder(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Answers the media picker the activity started with the given file. */
    protected static void pick(Activity activity, File file) {
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The activity must have started the photo selector for a result; otherwise there is
        // nothing to answer.
        assertEquals("xbqs.zhizhong.components.photoSelector.PhotoSelectorActivity", started.getComponent().getClassName());
        ArrayList<MediaEntity> picked = new ArrayList<>();
        picked.add(new MediaEntity(Uri.fromFile(file), file.getPath(), 0, System.currentTimeMillis(), 0));
        // receiveResult hands RESULT_OK and the one-entry list under MediaPicker.EXTRA_RESULT back
        // to the activity, as if the selector had returned it.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(MediaPicker.EXTRA_RESULT, picked));
        idle();
    }
}
