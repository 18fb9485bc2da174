/*
 * Robolectric tests drive the short-video publish screen and the image-article screen through
 * their real views, then check the local server's in-memory tables (uploads, videos, forums) to
 * see what was sent. The helpers build the publish screen's Intent from a temp file, a title and a
 * videoType, and they fill that file with 2048 zero bytes so its length can be matched against the
 * stored fileLength. Tests that post log in first, click, and then idle or wait until a table
 * grows or the activity is finishing before reading the store. The image tests install fake device
 * media so the picker returns files of known sizes.
 */
package xbqs.zhizhong.publish;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lxj.xpopup.impl.LoadingPopupView;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import xbqs.zhizhong.AppTestBase;
import xbqs.zhizhong.R;
import xbqs.zhizhong.components.photoSelector.PhotoSelectorActivity;
import xbqs.zhizhong.notice.NoticeAddActivity;
import xbqs.zhizhong.sound.MediaJobKit;
import xbqs.zhizhong.sound.MediaJobKit.DeviceMedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xbqs.zhizhong.sound.MediaJobKit.find;
import static xbqs.zhizhong.sound.MediaJobKit.row;
import static xbqs.zhizhong.sound.MediaJobKit.rows;

/** PB1-PB3: publishing a short video, asking for long-video upload, the image post. */
public class PublishJobsTest extends AppTestBase {

    /**
     * Sets the three extras the screen reads. A null title leaves the field empty. videoType 1
     * marks a recording, which the screen deletes on close or after a successful post. videoType 0
     * marks a picked file, which the screen keeps.
     */
    private ShortVideoActivity publishScreen(File video, String title, int videoType) {
        Intent intent = new Intent();
        intent.putExtra("videoPath", video.getPath());
        intent.putExtra("title", title);
        intent.putExtra("videoType", videoType);
        return launch(ShortVideoActivity.class, intent);
    }

    /**
     * The file holds 2048 zero bytes under the JUnit temp folder, and that size is what the posted
     * video's fileLength must equal.
     */
    private File video(String name) throws Exception {
        File f = new File(temp.getRoot(), name);
        Files.write(f.toPath(), new byte[2048]);
        return f;
    }

    private static TextView title(Activity activity) {
        return activity.findViewById(R.id.short_video_title);
    }

    @Test
    public void publishingARecordingUploadsItPostsTheVideoAndRemovesTheTempFile() throws Exception {
        loginAs("13800000012");
        File take = video("take.mp4");
        ShortVideoActivity screen = publishScreen(take, "伴奏 周仁回府", 1);
        // The screen puts a fixed prefix before the title it is given, so the passed accompaniment
        // title shows in the field with that prefix in front of it.
        assertEquals("我唱了一段伴奏 周仁回府", title(screen).getText().toString());

        // With an empty title the publish click must stop at a toast, and the empty uploads table
        // proves no request was sent.
        title(screen).setText("");
        screen.findViewById(R.id.short_video_public).performClick();
        idle();
        assertEquals("请输入标题", latestToast());
        assertTrue(server.store().table("uploads").isEmpty());

        title(screen).setText("我的周仁回府");
        screen.findViewById(R.id.short_video_public).performClick();
        // The loading popup is looked up straight after the click, with no idle in between, while
        // the upload is still running.
        LoadingPopupView progress = find(screen, LoadingPopupView.class);
        assertNotNull(progress);
        assertTrue(allTexts(progress).contains("发布中"));
        List<JsonObject> videos = server.store().table("videos");
        // The row count is taken before posting, so the new video is read by index even if the
        // table already holds seeded rows.
        int before = videos.size();
        // The test waits for both the new row and the screen finishing, because the screen closes
        // only once the post step has returned.
        waitUntil("video posted", () -> videos.size() == before + 1 && screen.isFinishing());
        JsonObject upload = server.store().table("uploads").get(0);
        assertEquals("take.mp4", upload.get("originalName").getAsString());
        assertEquals("我的周仁回府", upload.get("title").getAsString());
        JsonObject posted = videos.get(before);
        assertEquals("我的周仁回府", posted.get("title").getAsString());
        // The posted video carries the server-assigned fileName from its upload record, which ties
        // the two rows together.
        assertEquals(upload.get("fileName").getAsString(), posted.get("fileName").getAsString());
        assertEquals(2048, posted.get("fileLength").getAsInt());
        assertTrue(posted.get("isShort").getAsBoolean());
        assertTrue(latestToast().startsWith("发布成功"));
        // The file was opened with videoType 1, so a successful post deletes it.
        assertFalse("temp recording removed", take.exists());
    }

    /**
     * Closing deletes the file only for a recording (videoType 1). A logged-out post fails on the
     * server, and the screen must stay open with the file still present.
     */
    @Test
    public void closingRemovesOnlyARecordingAndAFailedPostKeepsTheScreen() throws Exception {
        File recorded = video("rec.mp4");
        publishScreen(recorded, null, 1).findViewById(R.id.short_video_close).performClick();
        assertFalse(recorded.exists());
        File picked = video("picked.mp4");
        ShortVideoActivity screen = publishScreen(picked, null, 0);
        assertEquals("", title(screen).getText().toString());
        screen.findViewById(R.id.short_video_close).performClick();
        assertTrue(picked.exists());

        // Logged out, the server refuses the upload: its message shows and the file stays.
        screen = publishScreen(picked, null, 0);
        title(screen).setText("广场秦腔");
        screen.findViewById(R.id.short_video_public).performClick();
        // The lambda needs an effectively final copy because screen is reassigned above.
        ShortVideoActivity s = screen;
        // The test waits until the popup is gone and a toast has appeared, so it never reads state
        // while the refused request is still pending.
        waitUntil("refused", () -> find(s, LoadingPopupView.class) == null && latestToast() != null);
        assertFalse(screen.isFinishing());
        assertTrue(picked.exists());
    }

    @Test
    public void longVideoRequestOpensTheFeedbackFormWithItsTitle() throws Exception {
        ShortVideoActivity screen = publishScreen(video("a.mp4"), null, 0);
        screen.findViewById(R.id.kt_log).performClick();
        // followStarted resolves the activity that the click started, which here should be the
        // notice form with its title preset.
        Activity form = followStarted(screen);
        assertTrue(form instanceof NoticeAddActivity);
        assertEquals("开通长视频pc端上传", ((TextView) form.findViewById(R.id.notice_title_bar)).getText().toString());
    }

    private ImageArticleActivity article() {
        return launch(ImageArticleActivity.class, new Intent());
    }

    @Test
    public void imagePostNeedsATitleThenUploadsThePickedImagesAndPostsTheForum() throws Exception {
        loginAs("13800000012");
        // The permission is granted up front so the picker can query media without stopping at a
        // permission prompt.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        DeviceMedia.install();
        // The three files are a 300 KB JPEG that must go up smaller, a 10 KB PNG that is removed
        // later, and a 200 KB GIF that must go up at exactly its picked size.
        DeviceMedia.add(temp.getRoot(), "big.jpg", 300 * 1024, 300, 0);
        DeviceMedia.add(temp.getRoot(), "small.png", 10 * 1024, 200, 0);
        DeviceMedia.add(temp.getRoot(), "anim.gif", 200 * 1024, 100, 0);

        ImageArticleActivity screen = article();
        screen.findViewById(R.id.image_article_public).performClick();
        idle();
        assertEquals("请输入标题", latestToast());

        screen.findViewById(R.id.image_add).performClick();
        // Picking indexes 0 and 1 adds two images, so the counter reads 2 of 9. The second pick at
        // index 2 brings it to 3.
        Activity picker = MediaJobKit.pick(screen, 0, 1);
        assertTrue(picker instanceof PhotoSelectorActivity);
        assertEquals("（2/9)", ((TextView) screen.findViewById(R.id.image_article_add)).getText().toString());
        screen.findViewById(R.id.image_add).performClick();
        MediaJobKit.pick(screen, 2);
        assertEquals("（3/9)", ((TextView) screen.findViewById(R.id.image_article_add)).getText().toString());
        RecyclerView grid = screen.findViewById(R.id.image_article_grid_imgs);
        assertEquals(3, rows(grid));
        // The small one is taken off again.
        row(grid, 1).findViewById(R.id.image_dele).performClick();
        idle();
        assertEquals("（2/9)", ((TextView) screen.findViewById(R.id.image_article_add)).getText().toString());
        // Lets pending background work settle, so the first upload checked below is already
        // smaller than the 300 KB original.
        idleFor(500);

        ((TextView) screen.findViewById(R.id.image_article_title)).setText("戏台一角");
        ((TextView) screen.findViewById(R.id.image_article_description)).setText("西安易俗社");
        screen.findViewById(R.id.image_article_public).performClick();
        waitUntil("forum posted", () -> !server.store().table("forums").isEmpty());
        List<JsonObject> uploads = server.store().table("uploads");
        assertEquals(2, uploads.size());
        // The JPEG went up below its picked size, while the GIF at index 1 went up byte for byte.
        assertTrue(uploads.get(0).get("fileLength").getAsInt() < 300 * 1024);
        assertEquals("anim.gif", uploads.get(1).get("originalName").getAsString());
        assertEquals(200 * 1024, uploads.get(1).get("fileLength").getAsInt());
        JsonObject forum = server.store().table("forums").get(0);
        assertEquals("戏台一角", forum.get("title").getAsString());
        assertEquals("西安易俗社", forum.get("description").getAsString());
        assertEquals(0, forum.get("forumType").getAsInt());
        // The forum's image field joins the uploads' file names with ";" in grid order.
        assertEquals(uploads.get(0).get("fileName").getAsString() + ";" + uploads.get(1).get("fileName").getAsString(),
                forum.get("image").getAsString());
        waitUntil("closed", screen::isFinishing);
        assertEquals("发布成功", latestToast());
    }

    @Test
    public void imagesTakenOffOrPublishedBeforeTheirCompressionEndsGoUpAsPicked() throws Exception {
        loginAs("13800000012");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        DeviceMedia.install();
        // Three JPEGs of the same 300 KB size, named a, b and c.
        for (String name : new String[]{"a", "b", "c"}) DeviceMedia.add(temp.getRoot(), name + ".jpg", 300 * 1024, name.charAt(0), 0);
        ImageArticleActivity screen = article();
        screen.findViewById(R.id.image_add).performClick();
        MediaJobKit.pick(screen, 0, 1, 2);
        // Removes b straight after picking and publishes with no idle in between, so work started
        // for the picks may still be running. b must then appear in no upload.
        row(screen.findViewById(R.id.image_article_grid_imgs), 1).findViewById(R.id.image_dele).performClick();
        ((TextView) screen.findViewById(R.id.image_article_title)).setText("戏台一角");
        screen.findViewById(R.id.image_article_public).performClick();
        waitUntil("forum posted", () -> !server.store().table("forums").isEmpty());
        List<JsonObject> uploads = server.store().table("uploads");
        assertEquals(2, uploads.size());
        for (JsonObject upload : uploads) assertFalse(upload.get("originalName").getAsString().equals("b.jpg"));
    }

    @Test
    public void pickerAllowsOnlyTheImagesLeftOfNine() throws Exception {
        ImageArticleActivity screen = article();
        screen.findViewById(R.id.image_add).performClick();
        // The call consumes the picker Intent. Its config asks for images (mediaType 0) and allows
        // up to 9, since nothing is picked yet.
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        xbqs.zhizhong.components.photoSelector.entity.MediaPickConfig config = started.getParcelableExtra("media_pick_config");
        assertEquals(0, config.mediaType);
        assertEquals(9, config.maxPickNum);
    }
}
