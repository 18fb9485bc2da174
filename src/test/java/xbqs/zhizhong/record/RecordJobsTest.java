/*
 * Tests for the watch-history screen, which lists the records kept through XBQSGlobal. One test
 * plays a video from the main screen, advances 15 s of virtual time and backs out. It then checks
 * the record the player wrote, how the history row formats its position and percentage, and that
 * tapping the row resumes from that point. Another test seeds records directly and checks that
 * deleting one and clearing all, each behind a confirmation dialog, change both the list and the
 * stored records. The last test checks that the title bar is laid out below the status-bar inset.
 */
package xbqs.zhizhong.record;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;

import org.junit.Test;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;
import xbqs.zhizhong.login.Job13TestBase;
import xbqs.zhizhong.model.RecordModel;
import xbqs.zhizhong.utils.XBQSGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** CR6: the watch history. */
public class RecordJobsTest extends Job13TestBase {

    @Test
    public void watchedVideoIsListedWithPositionAndReopensWhereItStopped() {
        MainActivity main = main();
        XBQSGlobal.openVideoDetail(main, "v1");
        ProgressBar progress = main.findViewById(R.id.video_progress_id);
        // The bar's max is later used as the total length for the percentage, so the test waits
        // until it holds more than its default before advancing time.
        waitUntil("prepared", () -> progress.getMax() > 100);
        advance(15_000);
        main.findViewById(R.id.video_back_id).performClick();
        idle();

        RecordModel record = XBQSGlobal.getRecordDataByVideoId("v1");
        assertNotNull("the player wrote the record", record);
        // The test allows one second either side of the 15,000 ms advanced, because the player
        // saves its position on its own schedule.
        assertTrue(String.valueOf(record.currTime), record.currTime >= 14_000 && record.currTime <= 16_000);
        long seconds = record.currTime / 1000;
        RecordActivity history = launch(RecordActivity.class);
        RecyclerView list = history.findViewById(R.id.record_recyclerview);
        assertEquals(1, rowCount(list));
        assertEquals("三滴血 第一场", text(row(list, 0), R.id.record_item_title));
        // Whole seconds are split into minutes and seconds. For example, 75,000 ms gives 75 s and
        // shows 01:15, and a position near 15,000 ms shows 00:15.
        assertEquals(String.format("播放至 %02d:%02d", seconds / 60, seconds % 60), text(row(list, 0), R.id.record_item_currTime));
        // The percentage is truncated. For example, currTime 15,000 with a max of 60,000 gives
        // 1,500,000 / 60,000 = 25. The multiply is done on the long before dividing, so small
        // ratios don't drop to 0.
        assertEquals("已播 " + (int) (record.currTime * 100 / progress.getMax()) + "%", text(row(list, 0), R.id.record_item_progress));

        row(list, 0).performClick();
        idle();
        ProgressBar again = history.findViewById(R.id.video_progress_id);
        waitUntil("prepared again", () -> again.getMax() > 100);
        advance(600);
        // The resumed player must report a position at or past the stored time, not a restart from
        // 0.
        assertTrue(again.getProgress() + " resumes at " + record.currTime, again.getProgress() >= record.currTime);
    }

    @Test
    public void historyDeletesARowAndClearsAll() {
        RecordActivity empty = launch(RecordActivity.class);
        // With no records the list still has a row 0, a placeholder that shows the empty-history
        // text.
        assertNotNull(findText(row(empty.findViewById(R.id.record_recyclerview), 0), "暂无播放记录"));

        XBQSGlobal.setAddRecordData(record("v1", "三滴血 第一场"));
        XBQSGlobal.setAddRecordData(record("v2", "三滴血 第二场"));
        RecordActivity history = launch(RecordActivity.class);
        RecyclerView list = history.findViewById(R.id.record_recyclerview);
        assertEquals(2, rowCount(list));
        // The record added last is listed first.
        assertEquals("三滴血 第二场", text(row(list, 0), R.id.record_item_title));
        row(list, 0).findViewById(R.id.record_item_del).performClick();
        idle();
        assertNotNull(findText(content(history), "确认要删除吗？"));
        click(history, "确定");
        assertEquals(1, rowCount(list));
        assertEquals("三滴血 第一场", text(row(list, 0), R.id.record_item_title));
        // A fresh launch also shows one row, which proves the delete reached storage and not just
        // the adapter.
        assertEquals(1, rowCount(launch(RecordActivity.class).findViewById(R.id.record_recyclerview)));

        history.findViewById(R.id.record_clear).performClick();
        idle();
        assertNotNull(findText(content(history), "确认要清除全部吗？"));
        click(history, "确定");
        assertTrue(XBQSGlobal.getRecordData().isEmpty());
        assertNotNull(findText(row(list, 0), "暂无播放记录"));
    }

    @Test
    public void titleBarSitsBelowTheStatusBar() {
        RecordActivity history = launch(RecordActivity.class);
        int bar = BarUtils.getStatusBarHeight();
        // Dispatches a status-bar inset of the real bar height, because otherwise the window is
        // laid out with no inset.
        history.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, bar, 0, 0)).build());
        layout(history);
        int[] at = new int[2];
        history.findViewById(R.id.record_close).getLocationOnScreen(at);
        assertTrue(at[1] + " under a bar of " + bar, bar > 0 && at[1] >= bar);
    }

    /**
     * Fixed position and progress values. These tests read only videoId and title from the row.
     */
    private static RecordModel record(String videoId, String title) {
        RecordModel r = new RecordModel();
        r.videoId = videoId;
        r.title = title;
        r.currTime = 30_000L;
        r.progress = "50";
        return r;
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
