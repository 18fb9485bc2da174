package xbqs.zhizhong.audio;

import org.junit.Test;

import xbqs.zhizhong.MainActivity;
import xbqs.zhizhong.R;

import android.widget.TextView;

import static org.junit.Assert.assertEquals;

/** The audio jobs as a user runs them: tab 听戏, the player, the mini-player, the playlist sheet. */
public class AudioJobsTest extends AudioTestSupport {

    @Test
    public void au13EmptyQueueIsSeededWithRecommendedTracks() {
        MainActivity main = main();
        waitUntil("queue seeded", () -> queueIds().size() == 3);
        assertEquals("a1", playing());
        assertEquals("名家 斩李广", ((TextView) main.findViewById(R.id.main_play_title)).getText().toString());
    }
}
