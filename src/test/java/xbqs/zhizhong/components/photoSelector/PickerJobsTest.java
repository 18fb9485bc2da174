/*
 * Robolectric tests that drive the media picker the way its host screen starts it. The setup
 * registers one image and two videos as device media. open() fires the picker through the host's
 * own helper and builds the picker from the intent the host sent. The tests then tap grid rows and
 * read the title, the finish button's counter, toasts and the result intent. Which read permission
 * is granted before opening decides whether the grid fills or the picker asks for access and
 * closes.
 */
package xbqs.zhizhong.components.photoSelector;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import xbqs.zhizhong.AppTestBase;
import xbqs.zhizhong.R;
import xbqs.zhizhong.components.photoSelector.entity.MediaEntity;
import xbqs.zhizhong.publish.ImageArticleActivity;
import xbqs.zhizhong.sound.MediaJobKit;
import xbqs.zhizhong.sound.MediaJobKit.DeviceMedia;
import xbqs.zhizhong.utils.XBQSGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xbqs.zhizhong.sound.MediaJobKit.row;
import static xbqs.zhizhong.sound.MediaJobKit.rows;

/** SV5: the media picker lists the device's images or videos, keeps the maximum and returns the picked ones. */
public class PickerJobsTest extends AppTestBase {
    private File clip;

    @Before
    public void device() throws Exception {
        DeviceMedia.install();
        // Entries go into the test's temporary folder after install(). The last argument shows as
        // the row's duration: 65_000 becomes "01:05". clip.mp4's 200 against old.mp4's 100 is what
        // puts it first among the videos in the video test.
        DeviceMedia.add(temp.getRoot(), "photo.jpg", 100, 300, 0);
        DeviceMedia.add(temp.getRoot(), "old.mp4", 100, 100, 15_000);
        // Only the clip is kept, because the video test compares the returned path with it.
        clip = DeviceMedia.add(temp.getRoot(), "clip.mp4", 100, 200, 65_000);
    }

    /** The picker as the host starts it (XBQSGlobal.openPhotoSelector), once its grid shows. */
    private PhotoSelectorActivity open(Activity host, int type, int max) {
        XBQSGlobal.openPhotoSelector(host, type, max, host);
        // The intent is peeked rather than taken, so it stays queued; the image test later takes
        // it to deliver the picker's result back to the host.
        Intent started = shadowOf(host).peekNextStartedActivityForResult().intent;
        PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, started).setup().get();
        RecyclerView grid = picker.findViewById(R.id.photo_recyclerview);
        // checkSelfPermission gives 0 when granted and -1 when denied, so the sum stays above -2
        // whenever either permission is granted. For example, with only video granted, 0 + -1 =
        // -1. With both denied, the picker asks for access and the grid never fills, so the wait
        // is skipped.
        if (picker.checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) + picker.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) > -2) {
            // Media loads asynchronously, so the test waits for at least one grid row before
            // handing the picker over.
            waitUntil("grid", () -> rows(grid) > 0);
        }
        return picker;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void videosAreListedNewestFirstTheMaximumIsKeptAndThePickedOneReturned() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        ImageArticleActivity host = launch(ImageArticleActivity.class);
        // Type 1 with a maximum of 1: the title and counter below show a single-video pick.
        PhotoSelectorActivity picker = open(host, 1, 1);
        RecyclerView grid = picker.findViewById(R.id.photo_recyclerview);
        assertEquals("选择视频", text(picker, R.id.photo_title));
        // Only the two videos are listed; the image is left out.
        assertEquals(2, rows(grid));
        assertEquals("01:05", ((TextView) row(grid, 0).findViewById(R.id.photo_video_duration)).getText().toString());
        // With nothing picked, the finish button starts disabled.
        assertFalse(picker.findViewById(R.id.photo_finish).isEnabled());

        row(grid, 0).performClick();
        assertEquals("完成(1/1)", text(picker, R.id.photo_finish));
        // A second pick while at the maximum is refused with a toast, and the counter does not
        // move.
        row(grid, 1).performClick();
        idle();
        assertEquals("最多只能选择1个", latestToast());
        assertEquals("完成(1/1)", text(picker, R.id.photo_finish));
        // Tapping the picked row again deselects it, and the next tap picks it back, so the result
        // holds exactly the clip.
        row(grid, 0).performClick();
        assertEquals("完成(0/1)", text(picker, R.id.photo_finish));
        row(grid, 0).performClick();
        picker.findViewById(R.id.photo_finish).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<MediaEntity> picked = MediaPicker.obtainMediaResults(shadowOf(picker).getResultIntent());
        assertEquals(1, picked.size());
        assertEquals(clip.getPath(), picked.get(0).getPath());
        assertEquals("content://media/external/video/media/2", picked.get(0).getUri().toString());
    }

    @Test
    public void imagesOnlyForImagePicksAndClosingReturnsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ImageArticleActivity host = launch(ImageArticleActivity.class);
        // Type 0 with a maximum of 9 lists only the single image.
        PhotoSelectorActivity picker = open(host, 0, 9);
        assertEquals("选择图片", text(picker, R.id.photo_title));
        assertEquals(1, rows(picker.findViewById(R.id.photo_recyclerview)));
        picker.findViewById(R.id.photo_close).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        // The cancelled result is fed back to the host, so its add button can be checked still
        // showing none of nine picked.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("（0/9)", text(host, R.id.image_article_add));
    }

    @Test
    public void withoutPermissionThePickerCloses() {
        // No permission is granted here, so open() returns without waiting for the grid.
        ImageArticleActivity host = launch(ImageArticleActivity.class);
        PhotoSelectorActivity picker = open(host, 1, 1);
        String[] asked = shadowOf(picker).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, asked[0]);
        // The denial is answered with the request code 100; the picker toasts and then finishes.
        picker.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("必须开通权限才可选择", latestToast());
        assertTrue(picker.isFinishing());
    }
}
