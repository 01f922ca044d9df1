/*
 * One static MediaPlayer is created lazily and reused for every video. setUp resets it, points its
 * listeners at the given ZkFeedVideo and starts an asynchronous prepare. play starts it and
 * notifies the last video set up. play must come after that video's onPrepared, since
 * MediaPlayer.start on an unprepared player throws IllegalStateException.
 */
package com.obvadex.zkad.mix.player;

import android.media.MediaPlayer;

import com.obvadex.zkad.ad.feedvideo.ZkFeedVideo;

import java.io.IOException;

/**
 * The one MediaPlayer the direct-ad feed videos share; the video set up last owns it.
 */
public class MediaPlayerManager {
    private static MediaPlayer player;
    private static ZkFeedVideo video;

    public static MediaPlayer getPlayer() {
        if (player == null) {
            player = new MediaPlayer();
        }
        return player;
    }

    public static void setUp(ZkFeedVideo feedVideo, String url) throws IOException {
        video = feedVideo;
        // reset returns the player to idle so setDataSource may be called again; without it a
        // second setUp would throw IllegalStateException.
        getPlayer().reset();
        player.setOnPreparedListener(feedVideo);
        player.setOnBufferingUpdateListener(feedVideo);
        player.setOnCompletionListener(feedVideo);
        // setDataSource throws IOException for an unusable url, and ZkFeedVideo.setUp catches it.
        player.setDataSource(url);
        player.prepareAsync();
    }

    public static void play() {
        getPlayer().start();
        // onStarted is skipped if no video has been set up yet.
        if (video != null) {
            video.onStarted();
        }
    }
}
