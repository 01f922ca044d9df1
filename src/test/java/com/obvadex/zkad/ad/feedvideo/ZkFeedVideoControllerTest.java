/*
 * Plays a 10-second feed video through the ZkFeedVideo view and its controller, with
 * ShadowMediaPlayer standing in for playback and main-looper time driving progress. Setup prepares
 * the player, a click starts playback, a touch shows the play icon again, a second click restarts
 * from zero, and running past the end stops playback.
 */
package com.obvadex.zkad.ad.feedvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.SECONDS;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.obvadex.zkad.mix.player.MediaPlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;


@RunWith(RobolectricTestRunner.class)
public class ZkFeedVideoControllerTest {

    @Test
    public void playRestartsFromTheStartAndTracksProgressUntilTheEnd() {
        String url = "http://127.0.0.1/feed.mp4";
        // Registers a duration of 10000 ms and no preparation delay for this URL, so a single idle
        // completes the prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZkFeedVideo video = new ZkFeedVideo(activity);
        ZkFeedVideoController controller = video.controller;
        // The play icon has a drawable as soon as the view is built, before setUp.
        assertNotNull(controller.playImageView.getDrawable());
        video.setUp(url);
        ShadowLooper.idleMainLooper();
        assertTrue(controller.isPrepared);
        assertEquals(View.GONE, controller.loadingProgressBar.getVisibility());

        controller.playImageView.performClick();
        assertTrue(video.isPlaying);
        assertTrue(MediaPlayerManager.getPlayer().isPlaying());
        assertEquals(View.GONE, controller.playImageView.getVisibility());
        // 5 s of 10 s gives 50, so the seek bar shows progress as a percentage.
        ShadowLooper.idleMainLooper(5, SECONDS);
        assertEquals(50, controller.progressSeekBar.getProgress());

        // A touch brings the play icon back, and the next click restarts playback from the start,
        // so 2 s later the bar reads 20.
        controller.touchListener.onTouch(controller, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, controller.playImageView.getVisibility());
        controller.playImageView.performClick();
        ShadowLooper.idleMainLooper(2, SECONDS);
        assertEquals(20, controller.progressSeekBar.getProgress());

        // Another 9 s (11 s in all) passes the 10 s end: playback stops, the icon shows and the
        // bar returns to 0.
        ShadowLooper.idleMainLooper(9, SECONDS);
        assertFalse(video.isPlaying);
        assertEquals(View.VISIBLE, controller.playImageView.getVisibility());
        assertEquals(0, controller.progressSeekBar.getProgress());
    }
}
