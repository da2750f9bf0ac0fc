/*
 * Plays videos in VideoActivity on a BVideoView whose position grows with SystemClock while it
 * plays, and walks a list with the controller's previous and next buttons. video builds the
 * intent, adding the start index and JSON list only when a list is given, then brings the activity
 * up in two steps. player and press reach the player and the button bar by child position. The
 * tests use await wherever the new video is picked up off the test thread.
 */
package com.norvidor.app.wcc.hybrid.wecymall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.baidu.cyberplayer.core.BVideoView;
import com.norvidor.app.wcc.hybrid.wecymall.AppTestCase;
import com.norvidor.app.wcc.hybrid.wecymall.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class VideoActivityTest extends AppTestCase {
    /**
     * The entries have Vindex 3, 4 and 5, so u3 is first and u5 is last; the edge toasts depend on
     * this.
     */
    private static final String LIST = "[{\"Vindex\":3,\"Vurl\":\"u3\"},{\"Vindex\":4,\"Vurl\":\"u4\"},{\"Vindex\":5,\"Vurl\":\"u5\"}]";

    private ActivityController<VideoActivity> video(String url, int index, String list) throws Exception {
        Intent intent = new Intent(app(), VideoActivity.class).putExtra("playVideoUrl", url);
        if (list != null) {
            intent.putExtra("playVideoIndex", index).putExtra("videoList", list);
        }
        ActivityController<VideoActivity> c = Robolectric.buildActivity(VideoActivity.class, intent).create();
        idle(); // the player reports onPrepared before the screen resumes
        c.start().postCreate(null).resume().visible();
        Thread.sleep(300); // lets the play thread take any play request
        return c;
    }

    private static BVideoView player(VideoActivity a) {
        // The player is the first child of video_view.
        return (BVideoView) ((ViewGroup) a.findViewById(R.id.video_view)).getChildAt(0);
    }

    /** 0: previous, 1: next */
    private static void press(VideoActivity a, int button) {
        // The controller's first child is the bar, whose children are the previous and next
        // buttons in that order.
        ViewGroup bar = (ViewGroup) ((ViewGroup) a.findViewById(R.id.controller_view)).getChildAt(0);
        bar.getChildAt(button).performClick();
    }

    @Test
    public void playsStartVideoWalksListAndResumesWhereItWas() throws Exception {
        ActivityController<VideoActivity> c = video("u4", 4, LIST);
        VideoActivity a = c.get();
        BVideoView vv = player(a);
        assertEquals("u4", vv.getVideoPath());
        assertTrue(vv.isPlaying());
        // Next from Vindex 4 plays u5; the test waits for playing because the switch is taken up
        // by the play thread.
        press(a, 1);
        await(vv::isPlaying);
        assertEquals("u5", vv.getVideoPath());
        // u5 is the last entry, so next only toasts.
        press(a, 1);
        assertEquals(a.getString(R.string.no_next_vidoe), ShadowToast.getTextOfLatestToast());

        // Seven seconds pass while u5 plays, so its position is at least 7000 ms. Pause must
        // release the wake lock, and resume must take it again and continue u5 from at least that
        // point.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(7));
        c.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        c.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        await(vv::isPlaying);
        assertEquals("u5", vv.getVideoPath());
        assertTrue(vv.getCurrentPosition() >= 7000);

        // A new screen started at u3, the first entry, only toasts on previous; a.getString just
        // reads the shared resources.
        press(video("u3", 3, LIST).get(), 0);
        assertEquals(a.getString(R.string.no_pre_vidoe), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutListPlaysFileAndPrevNextToast() throws Exception {
        VideoActivity a = video("/sdcard/Movies/1.mp4", 0, null).get();
        assertEquals("/sdcard/Movies/1.mp4", player(a).getVideoPath());
        assertTrue(player(a).isPlaying());
        player(a).stopPlayback(); // the video ends, and is not played a second time
        // After the completion the player is expected to stay stopped.
        Thread.sleep(300);
        assertFalse(player(a).isPlaying());
        // Without a list, both buttons only toast.
        press(a, 0);
        assertEquals(a.getString(R.string.no_pre_vidoe), ShadowToast.getTextOfLatestToast());
        press(a, 1);
        assertEquals(a.getString(R.string.no_next_vidoe), ShadowToast.getTextOfLatestToast());
    }
}
