/*
 * Checks a user's works profile: controls that depend on whose profile it is, the paged video and
 * audio lists, playing and deleting works, and the retry footer after a failed page. Works are
 * seeded into the server's videos and audios tables through work before open launches the screen
 * for one userId. The audio list exists only after its tab is selected, so audioTab comes before
 * any audio row is read.
 */
package xbqs.zhizhong.opus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;

import xbqs.zhizhong.R;
import xbqs.zhizhong.audio.AudioServiceOnBind;
import xbqs.zhizhong.login.Job13TestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** US6: a user's profile with their videos and audio. */
public class OpusJobsTest extends Job13TestBase {

    /**
     * Waits until the header has built both tabs, then lays the screen out so list rows are
     * measured and can be read.
     */
    private OpusActivity open(String userId) {
        OpusActivity opus = launch(OpusActivity.class, new Intent().putExtra("userId", userId));
        waitUntil("the header", () -> ((TabLayout) opus.findViewById(R.id.tab_layout)).getTabCount() == 2);
        layout(opus);
        return opus;
    }

    /**
     * Selecting the second tab creates the audio list; idle and layout let it attach before the
     * lookup, and a null fails at once.
     */
    private static RecyclerView audioTab(OpusActivity opus) {
        ((TabLayout) opus.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        layout(opus);
        RecyclerView list = opus.findViewById(R.id.recyclerview_audio);
        assertNotNull(list);
        return list;
    }

    @Test
    public void anotherUsersProfileListsAndPlaysTheirWorks() {
        main();
        // Eighteen older works for u1 join what the server already holds so the list runs past one
        // page of 20.
        for (int i = 0; i < 18; i++) server.store().table("videos").add(work("videoId", "old" + i, "u1", "旧作" + i, true));
        OpusActivity opus = open("u1");
        assertNotNull(findText(content(opus), "秦腔名家李老师"));
        // Another user's profile shows follow and hides edit; the own-profile test checks the
        // reverse.
        assertEquals(View.VISIBLE, opus.findViewById(R.id.user_gz).getVisibility());
        assertEquals(View.GONE, opus.findViewById(R.id.user_editor).getVisibility());
        assertEquals("视频", ((TabLayout) opus.findViewById(R.id.tab_layout)).getTabAt(0).getText());

        RecyclerView videos = opus.findViewById(R.id.recyclerview_video);
        waitForRows(videos, 20);
        assertNotNull(findText(row(videos, 0), "名家唱段 周仁回府"));
        // 21 in all: the last comes with the next page
        row(videos, 20);
        waitForRows(videos, 21);
        row(videos, 0).performClick();
        idle();
        // Clicking a video adds the player's render view into this same activity.
        assertNotNull("the player opens", opus.findViewById(R.id.aliyunRenderView));

        RecyclerView audios = audioTab(opus);
        waitForRows(audios, 2);
        String title = ((android.widget.TextView) row(audios, 0).findViewById(R.id.item_audio_title)).getText().toString();
        row(audios, 0).performClick();
        waitUntil("the audio player", () -> opus.findViewById(R.id.audio_body_id) != null);
        // The audio service's static playInfoModel must now carry the clicked row's title.
        assertEquals(title, AudioServiceOnBind.playInfoModel.title);

        // collecting from the row's menu asks for a login first
        row(audios, 1).findViewById(R.id.audio_item_menu).performClick();
        idle();
        // As a guest, collecting opens the login popup; after logging in there the collect
        // completes and one item is collected.
        click(opus, "收藏");
        loginInPopup(opus, "13700000003");
        waitUntil("collected", () -> "收藏成功".equals(latestToast()));
        assertEquals(1, collected(1).size());
    }

    @Test
    public void ownProfileRefusesWorksUnderReviewAndDeletesOwnWorks() {
        main();
        String me = loginAs("13700000001").get("userId").getAsString();
        // enabled false marks a work as under review; one of each state is seeded for video and
        // audio.
        server.store().table("videos").add(work("videoId", "mv1", me, "我的新视频", false));
        server.store().table("videos").add(work("videoId", "mv2", me, "我的老视频", true));
        server.store().table("audios").add(work("audioId", "ma1", me, "我的新录音", false));
        server.store().table("audios").add(work("audioId", "ma2", me, "我的老录音", true));
        OpusActivity opus = open(me);
        assertEquals(View.VISIBLE, opus.findViewById(R.id.user_editor).getVisibility());
        assertEquals(View.GONE, opus.findViewById(R.id.user_gz).getVisibility());

        RecyclerView videos = opus.findViewById(R.id.recyclerview_video);
        waitForRows(videos, 2);
        // The order of the two works is not assumed, so the under-review row is found by its
        // title.
        int review = findText(row(videos, 0), "我的新视频") != null ? 0 : 1;
        row(videos, review).performClick();
        idle();
        assertEquals("审核中，稍后在试", latestToast());
        assertNull(opus.findViewById(R.id.aliyunRenderView));

        // A long press on the own reviewed work asks to delete; confirming removes both the row
        // and its server record.
        row(videos, 1 - review).performLongClick();
        idle();
        click(opus, "确定");
        waitUntil("deleted", () -> "删除成功".equals(latestToast()));
        assertEquals(1, rowCount(videos));
        assertNotNull(findText(row(videos, 0), "我的新视频"));
        assertNull(findRow("videos", "videoId", "mv2"));

        RecyclerView audios = audioTab(opus);
        waitForRows(audios, 2);
        int reviewAudio = findText(row(audios, 0), "我的新录音") != null ? 0 : 1;
        row(audios, reviewAudio).performClick();
        idle();
        assertEquals("审核中，稍后在试", latestToast());
        row(audios, 1 - reviewAudio).performLongClick();
        idle();
        click(opus, "确定");
        // No toast is checked for audio, so the wait is on the list shrinking to one row.
        waitUntil("deleted", () -> rowCount(audios) == 1);
        assertNull(findRow("audios", "audioId", "ma2"));
    }

    @Test
    public void othersCannotDeleteAndFollowAsksForLogin() {
        main();
        OpusActivity opus = open("u3");
        RecyclerView videos = opus.findViewById(R.id.recyclerview_video);
        waitForRows(videos, 3);
        row(videos, 0).performLongClick();
        idle();
        assertNull("no delete for others' works", findText(content(opus), "确认删除吗"));

        // Following as a guest asks for a login first; the button then reads as already followed.
        opus.findViewById(R.id.user_gz).performClick();
        idle();
        loginInPopup(opus, "13700000002");
        waitUntil("followed", () -> "取消关注".contentEquals(((android.widget.TextView) opus.findViewById(R.id.user_gz)).getText()));
    }

    @Test
    public void aFailedNextPageOffersItsRetryAndTheRecreatedScreenListsTheSameUser() throws Exception {
        errorLogsExpected = true;
        main();
        for (int i = 0; i < 18; i++) server.store().table("videos").add(work("videoId", "old" + i, "u1", "旧作" + i, true));
        for (int i = 0; i < 19; i++) server.store().table("audios").add(work("audioId", "old" + i, "u1", "旧录音" + i, true));
        // Built through a controller so the same activity can be recreated at the end; the extra
        // carries the user it must list again.
        org.robolectric.android.controller.ActivityController<OpusActivity> controller = org.robolectric.Robolectric
                .buildActivity(OpusActivity.class, new Intent().setClassName("xbqs.zhizhong", OpusActivity.class.getName()).putExtra("userId", "u1")).setup();
        waitUntil("the header", () -> ((TabLayout) controller.get().findViewById(R.id.tab_layout)).getTabCount() == 2);
        layout(controller.get());
        RecyclerView videos = controller.get().findViewById(R.id.recyclerview_video);
        waitForRows(videos, 20);
        RecyclerView audios = audioTab(controller.get());
        waitForRows(audios, 20);
        // With the base URL pointing nowhere, asking for row 20 makes each list's next page fail
        // and show the failed footer.
        System.setProperty("xbqs.base_url", unreachable());
        for (RecyclerView list : new RecyclerView[]{videos, audios}) {
            row(list, 20);
            waitUntil("failed footer", () -> findText(row(list, 20), "加载失败") != null);
        }
        System.setProperty("xbqs.base_url", server.baseUrl());
        for (RecyclerView list : new RecyclerView[]{videos, audios}) {
            ((android.view.ViewGroup) row(list, 20)).getChildAt(0).performClick();
            waitForRows(list, 21);
        }
        ((TabLayout) controller.get().findViewById(R.id.tab_layout)).getTabAt(0).select();

        // After recreate the new activity must load the same user's lists from the first page, 20
        // rows each.
        controller.recreate();
        OpusActivity again = controller.get();
        waitUntil("the header again", () -> ((TabLayout) again.findViewById(R.id.tab_layout)).getTabCount() == 2);
        layout(again);
        waitForRows(again.findViewById(R.id.recyclerview_video), 20);
        waitForRows(audioTab(again), 20);
    }

    /**
     * idField picks the id column and with it a video or an audio file. Ids starting with old get
     * an earlier createTime, so the filler is older than the works beside it.
     */
    private static JsonObject work(String idField, String id, String userId, String title, boolean enabled) {
        JsonObject w = new JsonObject();
        w.addProperty(idField, id);
        w.addProperty("userId", userId);
        w.addProperty("title", title);
        w.addProperty("image", "seed/v1.png");
        w.addProperty("fileName", idField.startsWith("video") ? "seed/v1.mp4" : "seed/a1.m3u8");
        w.addProperty("enabled", enabled);
        w.addProperty("createTime", id.startsWith("old") ? "2020-01-01 08:00:00" : "2024-06-01 08:00:00");
        return w;
    }
}
