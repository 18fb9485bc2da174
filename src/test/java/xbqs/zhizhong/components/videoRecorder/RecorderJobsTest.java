/*
 * Drives the video recorder screen through Robolectric's camera, media recorder and surface
 * shadows, plus two custom shadows that make the camera or recorder fail. recorder() launches the
 * screen, optionally with a soundId, then fires surfaceCreated, because the camera preview only
 * starts once a surface exists. Tests read the private mCamera and mRecorder through field() and
 * idle the main looper so the recording timers run. A finished take is recognised by the
 * ShortVideoActivity intent and its extras. The later tests open the accompaniment sheet, lay out
 * its pager by hand to reach each tab's list, and seed the server's sounds and collections.
 */
package xbqs.zhizhong.components.videoRecorder;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.time.Duration;

import xbqs.zhizhong.AppTestBase;
import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.publish.ShortVideoActivity;
import xbqs.zhizhong.sound.MediaJobKit;
import xbqs.zhizhong.sound.SoundActivity;
import xbqs.zhizhong.utils.ResizeAbleSurfaceView;
import xbqs.zhizhong.utils.XBQSGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xbqs.zhizhong.sound.MediaJobKit.field;
import static xbqs.zhizhong.sound.MediaJobKit.find;
import static xbqs.zhizhong.sound.MediaJobKit.row;
import static xbqs.zhizhong.sound.MediaJobKit.rows;

/** SV2 and SV3: the video recorder, with or without an accompaniment chosen in its sheet. */
public class RecorderJobsTest extends AppTestBase {

    @Before
    public void device() {
        // Media is made to last 60_000 ms; the accompaniment test expects exactly this as the
        // recording's maximum.
        MediaJobKit.mediaLasts(60_000);
        // External storage reports as mounted, where the recorder's output folder is checked
        // later.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private VideoRecorderActivity recorder(String soundId) {
        Intent intent = new Intent();
        // With no soundId the screen records without an accompaniment.
        if (soundId != null) intent.putExtra("soundId", soundId);
        return showSurface(launch(VideoRecorderActivity.class, intent));
    }

    /** The system creates the preview surface once the window shows. */
    private static VideoRecorderActivity showSurface(VideoRecorderActivity activity) {
        ResizeAbleSurfaceView surface = activity.findViewById(R.id.video_recorder_surface);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The fake holder never creates a surface by itself, so every registered callback is told
        // by hand. The camera opens from that call, as the background test shows.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        return activity;
    }

    private static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void pass(Duration time) {
        // Runs main-looper tasks that come due within the given time, moving the fake clock
        // forward.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static Intent publishing(VideoRecorderActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Other started activities are skipped until a ShortVideoActivity turns up. The result is
        // null when none was started.
        while (next != null && !ShortVideoActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("publishing opened", next);
        return next;
    }

    @Test
    public void recordsWithoutAccompanimentUntilTheSecondTapAndHandsTheFileToPublishing() {
        MediaJobKit.grantRecording();
        VideoRecorderActivity activity = recorder(null);
        Camera camera = (Camera) field(activity, "mCamera");
        assertNotNull("preview started", camera);
        assertTrue(shadowOf(camera).isPreviewing());

        activity.findViewById(R.id.video_recorder_play).performClick();
        MediaRecorder recorder = (MediaRecorder) field(activity, "mRecorder");
        ShadowMediaRecorder shadow = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        // Without an accompaniment the take is capped at 30_000 ms, shown as "00:30".
        assertEquals(30_000, shadow.getMaxDuration());
        String path = shadow.getOutputPath();
        // The take is written as an .mp4 into a folder named videRecorder.
        assertEquals("videRecorder", new File(path).getParentFile().getName());
        assertTrue(path.endsWith(".mp4"));
        assertEquals("完成", text(activity, R.id.video_recorder_play));
        assertEquals("00:30", text(activity, R.id.sound_deution));

        // 3.5 s of recording shows as "00:03": the part of a second is dropped.
        pass(Duration.ofMillis(3_500));
        assertEquals("00:03", text(activity, R.id.sound_current));
        activity.findViewById(R.id.video_recorder_play).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        Intent publish = publishing(activity);
        assertEquals(path, publish.getStringExtra("videoPath"));
        // A take without an accompaniment goes to publishing with videoType 1 and no title.
        assertEquals(1, publish.getIntExtra("videoType", 0));
        assertNull(publish.getStringExtra("title"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromTheBackgroundThePreviewStartsAgainOnTheCameraSwitchedMeanwhile() {
        MediaJobKit.grantRecording();
        VideoRecorderActivity activity = recorder(null);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((ResizeAbleSurfaceView) activity.findViewById(R.id.video_recorder_surface)).getFakeSurfaceHolder();
        // Destroying the surface imitates going to the background. The camera switch made
        // meanwhile must not open a camera until the surface returns.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceDestroyed(holder);
        activity.findViewById(R.id.video_recorder_icon_fanz_id).performClick();
        assertNull("no camera without a surface", field(activity, "mCamera"));
        showSurface(activity);
        assertTrue(shadowOf((Camera) field(activity, "mCamera")).isPreviewing());
        // The reopened camera is id 0, the one the switch chose while in the background.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    /**
     * A camera that another app holds, or that offers none of the recorder's usual preview sizes and
     * refuses new parameters while previewing.
     */
    @Implements(Camera.class)
    public static class OddCamera extends ShadowCamera {
        /**
         * This flag is static, so the test sets it before launching and clears it before the
         * surface is shown again.
         */
        static boolean busy;

        @Implementation
        protected static Camera open(int cameraId) {
            if (busy) throw new RuntimeException("Fail to connect to camera service");
            return ShadowCamera.open(cameraId);
        }

        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            // Only these two preview sizes are offered. 1600x900 has the 16:9 shape and 960x720
            // the 4:3 shape; the test expects the 16:9 one.
            parameters.set("preview-size-values", "960x720,1600x900");
            return parameters;
        }

        @Implementation
        @Override
        protected void setParameters(Camera.Parameters parameters) {
            // New parameters are refused while previewing. So the preview size the test reads can
            // only have been applied before the preview started.
            if (isPreviewing()) throw new RuntimeException("setParameters failed");
            super.setParameters(parameters);
        }
    }

    @Test
    @Config(shadows = OddCamera.class)
    public void aBusyCameraLeavesNoPreviewAndAnOddOneGetsASupportedSizeOfTheScreensShape() {
        // With the camera busy, opening fails at launch and leaves mCamera null, with no crash.
        OddCamera.busy = true;
        MediaJobKit.grantRecording();
        VideoRecorderActivity activity = recorder(null);
        assertNull(field(activity, "mCamera"));
        OddCamera.busy = false;
        showSurface(activity);
        Camera camera = (Camera) field(activity, "mCamera");
        assertTrue(shadowOf(camera).isPreviewing());
        Camera.Size size = camera.getParameters().getPreviewSize();
        assertEquals("1600x900", size.width + "x" + size.height);
        View surface = activity.findViewById(R.id.video_recorder_surface);
        // The surface is sized to the chosen preview turned to portrait, 900 wide and 1600 high.
        assertEquals("portrait, once the camera took it", "900x1600", field(surface, "mWidth") + "x" + field(surface, "mHeight"));
    }

    /** A recorder whose stop() fails, as it does when a take is too short to hold anything. */
    @Implements(MediaRecorder.class)
    public static class ShortTakeRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // Every stop() throws, whatever the take's length.
            throw new RuntimeException("stop failed.");
        }
    }

    @Test
    @Config(shadows = ShortTakeRecorder.class)
    public void aTakeThatCannotBeStoppedFreesRecorderAndCameraAndClosesWithoutPublishing() {
        MediaJobKit.grantRecording();
        VideoRecorderActivity activity = recorder(null);
        Camera camera = (Camera) field(activity, "mCamera");
        activity.findViewById(R.id.video_recorder_play).performClick();
        ShadowMediaRecorder shadow = shadowOf((MediaRecorder) field(activity, "mRecorder"));
        activity.findViewById(R.id.video_recorder_play).performClick();
        // Even when stop fails, the recorder and camera are released and the screen closes.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(activity.isFinishing());
        // Every started intent is drained so that none of them can be the publishing screen.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertFalse(ShortVideoActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void withoutPermissionRecordingIsRefused() {
        // No permission is granted here, so tapping record only toasts and never creates a
        // recorder.
        VideoRecorderActivity activity = recorder(null);
        activity.findViewById(R.id.video_recorder_play).performClick();
        idle();
        assertEquals("必须开通权限才可录制", latestToast());
        assertNull(field(activity, "mRecorder"));
    }

    @Test
    public void onFirstUseItRecordsOnceTheUserAllows() {
        // On a phone the recorder shows behind the translucent permission screen: its surface
        // exists before the user answers.
        VideoRecorderActivity activity = showSurface(launch(VideoRecorderActivity.class));
        // The recorder first starts a separate permission screen; followStarted returns that
        // activity.
        Activity ask = followStarted(activity);
        MediaJobKit.grantRecording();
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        // A fresh int array is all zeros, and 0 is PERMISSION_GRANTED, so every permission asked
        // for is granted.
        ask.onRequestPermissionsResult(1, asked, new int[asked.length]);
        activity.findViewById(R.id.video_recorder_play).performClick();
        MediaRecorder recorder = (MediaRecorder) field(activity, "mRecorder");
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
    }

    @Test
    public void withAnAccompanimentItPlaysAndStopsAtTheTrackLength() {
        MediaJobKit.grantRecording();
        VideoRecorderActivity activity = recorder("s2");
        // The soundId s2 resolves through the server to this title, which appears once the
        // accompaniment loads.
        waitUntil("accompaniment chosen", () -> "伴奏 周仁回府".equals(text(activity, R.id.video_sound_title)));
        activity.findViewById(R.id.video_recorder_play).performClick();
        // Recording may begin only after the accompaniment is ready, so the test waits for a
        // recorder in the recording state.
        waitUntil("recording", () -> field(activity, "mRecorder") != null
                && shadowOf((MediaRecorder) field(activity, "mRecorder")).getState() == ShadowMediaRecorder.STATE_RECORDING);
        ShadowMediaRecorder shadow = shadowOf((MediaRecorder) field(activity, "mRecorder"));
        // The stand-in player's tracks last 60 s: the recording lasts as long.
        assertEquals(60_000, shadow.getMaxDuration());
        assertEquals(30, shadow.getVideoFrameRate());
        assertEquals("01:00", text(activity, R.id.sound_deution));
        // 58 s in, the take is still going; 3 s more, 61 s in total, passes the 60 s track length,
        // and the take has stopped.
        pass(Duration.ofSeconds(58));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        pass(Duration.ofSeconds(3));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        assertEquals("01:00", text(activity, R.id.sound_current));
        Intent publish = publishing(activity);
        // A take with an accompaniment carries the accompaniment's title to publishing.
        assertEquals("伴奏 周仁回府", publish.getStringExtra("title"));
        assertEquals(shadow.getOutputPath(), publish.getStringExtra("videoPath"));
    }

    @Test
    public void withoutAccompanimentItStopsAfterThirtySeconds() {
        MediaJobKit.grantRecording();
        VideoRecorderActivity activity = recorder(null);
        activity.findViewById(R.id.video_recorder_play).performClick();
        ShadowMediaRecorder shadow = shadowOf((MediaRecorder) field(activity, "mRecorder"));
        // 29.5 s in, the take is still recording; one second later, at 30.5 s, it has stopped and
        // publishing has opened.
        pass(Duration.ofMillis(29_500));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        pass(Duration.ofSeconds(1));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        publishing(activity);
    }

    private SoundPopup openSheet(VideoRecorderActivity activity) {
        activity.findViewById(R.id.video_recorder_select_sound).performClick();
        idle();
        // find() looks up the sheet among what the activity shows; it is null once the sheet
        // closes.
        SoundPopup sheet = find(activity, SoundPopup.class);
        assertNotNull(sheet);
        return sheet;
    }

    /** The list of the sheet's current tab, once it shows rows. */
    private static RecyclerView tabList(SoundPopup sheet) {
        ViewPager2 pager = sheet.findViewById(R.id.viewPager);
        // The one-slot array lets the polling lambda hand the found list back.
        RecyclerView[] list = new RecyclerView[1];
        waitUntil("tab listed", () -> {
            // Each poll measures and lays out the pager by hand, so that its pages are bound.
            // Child 0 of the pager is its inner RecyclerView, and the holder at the current item
            // holds the tab's page.
            pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 720, 1000);
            RecyclerView inner = (RecyclerView) pager.getChildAt(0);
            RecyclerView.ViewHolder page = inner.findViewHolderForAdapterPosition(pager.getCurrentItem());
            list[0] = page == null ? null : ((View) page.itemView).findViewById(R.id.recyclerview_sound);
            return list[0] != null && rows(list[0]) > 0;
        });
        return list[0];
    }

    private static String rowTitle(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.item_sound_title)).getText().toString();
    }

    @Test
    public void sheetOffersThreeTabsAndItsRowIconChoosesTheAccompaniment() {
        loginAs("13800000012");
        launch(MainActivity.class);
        VideoRecorderActivity activity = recorder(null);
        // Before any choice, the title shows the default prompt.
        assertEquals("选择秦腔伴奏", text(activity, R.id.video_sound_title));
        SoundPopup sheet = openSheet(activity);
        TabLayout tabs = sheet.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("我的收藏", tabs.getTabAt(0).getText());
        assertEquals("秦腔伴奏", tabs.getTabAt(1).getText());
        assertEquals("配乐", tabs.getTabAt(2).getText());
        // The sheet opens on its middle tab, the accompaniments.
        assertEquals(1, tabs.getSelectedTabPosition());

        RecyclerView sounds = tabList(sheet);
        assertEquals("伴奏 三滴血 虎口缘", rowTitle(sounds, 0));
        // The menu icon of row 1 chooses that accompaniment, fills both titles and closes the
        // sheet.
        row(sounds, 1).findViewById(R.id.sound_item_menu).performClick();
        idle();
        assertEquals("伴奏 周仁回府", text(activity, R.id.video_sound_title));
        assertEquals("伴奏 周仁回府", text(activity, R.id.sound_title));
        assertNull(find(activity, SoundPopup.class));

        // 配乐: a row tap previews the music on the accompaniment screen; its icon chooses it.
        sheet = openSheet(activity);
        ((TabLayout) sheet.findViewById(R.id.tab_layout)).getTabAt(2).select();
        RecyclerView music = tabList(sheet);
        assertEquals("配乐 秦腔牌子曲", rowTitle(music, 0));
        // A plain row tap opens the preview screen instead of choosing.
        row(music, 0).performClick();
        idle();
        SoundActivity preview = find(activity, SoundActivity.class);
        assertNotNull(preview);
        preview.findViewById(R.id.sound_close).performClick();
        idle();
        row(music, 1).findViewById(R.id.sound_item_menu).performClick();
        idle();
        assertEquals("配乐 板胡独奏", text(activity, R.id.video_sound_title));
        // The chosen model is read from the activity's soundModelSelected field.
        assertEquals("m2", ((xbqs.zhizhong.model.SoundModel) field(activity, "soundModelSelected")).soundId);
    }

    /** The logged-in user collects these accompaniments, as the app sends it. */
    private static void collect(String ids) {
        boolean[] collected = {false};
        // The regex wraps each id in a collect object. For "s1,p0" the body becomes "[s1,p0]",
        // then [{"CollectType":2,"DataId":"s1"},{"CollectType":2,"DataId":"p0"}]. Errors are
        // ignored, so a failed call leaves the wait below to time out.
        XBQSGlobal.XBQSPost("Option/SetAddCollectAll", ("[" + ids + "]").replaceAll("(\\w+)", "{\"CollectType\":2,\"DataId\":\"$1\"}"), new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                collected[0] = true;
            }
        });
        waitUntil("collected", () -> collected[0]);
    }

    @Test
    public void theSheetsTabsComeBackWhenTheScreenIsRecreated() {
        loginAs("13800000012");
        collect("s1");
        Intent intent = new Intent().setClassName("xbqs.zhizhong", VideoRecorderActivity.class.getName());
        // The controller is kept so the screen can be recreated later.
        ActivityController<VideoRecorderActivity> controller = Robolectric.buildActivity(VideoRecorderActivity.class, intent).setup();
        SoundPopup sheet = openSheet(controller.get());
        // The sheet opens on tab 1, so visiting tabs 2 and 0 makes all three tab fragments exist.
        for (int tab : new int[]{2, 0}) {
            ((TabLayout) sheet.findViewById(R.id.tab_layout)).getTabAt(tab).select();
            tabList(sheet);
        }
        assertEquals(3, controller.get().getSupportFragmentManager().getFragments().size());
        controller.recreate();
        idle();
        // After recreation the same three fragments are back, not lost or doubled.
        assertEquals(3, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aFailedNextPageOfTheSheetsListsIsAskedForAgainFromItsFooter() {
        loginAs("13800000012");
        // The 20 new sounds plus s1 are collected, 21 in all.
        StringBuilder ids = new StringBuilder("s1");
        for (int i = 0; i < 20; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("soundId", "p" + i);
            s.addProperty("title", "伴奏 " + i);
            s.addProperty("createTime", "2023-01-" + (10 + i) + " 08:00:00");
            server.store().table("sounds").add(s);
            ids.append(",p").append(i);
        }
        collect(ids.toString());

        SoundPopup sheet = openSheet(recorder(null));
        for (int tab : new int[]{1, 0}) {
            ((TabLayout) sheet.findViewById(R.id.tab_layout)).getTabAt(tab).select();
            RecyclerView list = tabList(sheet);
            // A first page holds 20 rows plus the footer.
            assertEquals(20 + 1, rows(list));
            System.setProperty("xbqs.base_url", unreachable());
            // Reaching the footer at row 20 asks for the next page, which fails against the
            // unreachable address and shows the retry text.
            row(list, 20);
            waitUntil("failed footer", () -> findText(row(list, 20), "重新加载") != null);
            System.setProperty("xbqs.base_url", server.baseUrl());
            ((ViewGroup) row(list, 20)).getChildAt(0).performClick();
            // The accompaniment tab holds 23 sounds on the server and the collection tab 21. The
            // wait adds one for the footer row.
            int total = tab == 1 ? 23 : 21;
            waitUntil("next page", () -> rows(list) == total + 1);
        }
    }

    @Test
    public void collectionTabListsTheUsersCollectedAccompaniments() {
        loginAs("13800000012");
        launch(MainActivity.class);
        // The running MainActivity is taken from the app manager so the sound screen can be opened
        // from it.
        MainActivity main = (MainActivity) xbqs.zhizhong.utils.XBQSAppManager.getAppManager().getActivity(MainActivity.class);
        xbqs.zhizhong.utils.XBQSGlobal.openSound(main, "s1");
        SoundActivity sound = find(main, SoundActivity.class);
        waitUntil("shown", () -> "伴奏 花亭相会".contentEquals(((TextView) sound.findViewById(R.id.sound_title)).getText()));
        // The collection is made through the sound screen, the way a user collects.
        sound.findViewById(R.id.sound_collect).performClick();
        waitUntil("collected", () -> "已收藏".contentEquals(((TextView) sound.findViewById(R.id.sound_collect_text)).getText()));
        sound.findViewById(R.id.sound_close).performClick();

        VideoRecorderActivity activity = recorder(null);
        SoundPopup sheet = openSheet(activity);
        ((TabLayout) sheet.findViewById(R.id.tab_layout)).getTabAt(0).select();
        RecyclerView collected = tabList(sheet);
        // The one collected accompaniment plus the footer row.
        assertEquals(1 + 1, rows(collected));
        assertEquals("伴奏 花亭相会", rowTitle(collected, 0));
        row(collected, 0).findViewById(R.id.sound_item_menu).performClick();
        idle();
        assertEquals("伴奏 花亭相会", text(activity, R.id.video_sound_title));
    }
}
