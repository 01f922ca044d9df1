/*
 * Plays one direct-ad feed video on a TextureView, with a ZkFeedVideoController laid over it.
 * setUp shows the loading bar and hands this view and the url to MediaPlayerManager. The shared
 * player then calls back here on prepare, buffering and completion, and MediaPlayerManager.play
 * calls onStarted. When the texture becomes available, its surface is handed to the shared player.
 * isPlaying and the controller's isPrepared flag carry the state between these callbacks.
 */
package com.obvadex.zkad.ad.feedvideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.obvadex.ads.util.AdLogger;
import com.obvadex.zkad.mix.player.MediaPlayerManager;

/**
 * 直客信息流视频: the video surface under its ZkFeedVideoController.
 */
public class ZkFeedVideo extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, TextureView.SurfaceTextureListener {

    public boolean isPlaying;
    public ZkFeedVideoController controller;

    public ZkFeedVideo(Context context) {
        super(context);
        // The TextureView is added first and the controller second, so the controller draws on top
        // and gets touches first.
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller = new ZkFeedVideoController(context);
        controller.setVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUp(String url) {
        // The loading bar stays visible until onPrepared hides it; if setUp throws, the bar keeps
        // showing and only a warning is logged.
        controller.setPbLoadingVisiable(VISIBLE);
        try {
            MediaPlayerManager.setUp(this, url);
        } catch (Exception e) {
            AdLogger.warn("直客信息流视频 加载失败:" + e);
        }
    }

    public void onStarted() {
        isPlaying = true;
        // Starting hides the play image, then progress updates are stopped and restarted with a
        // single MSG_UPDATE_PROGRESS.
        controller.playImageView.setVisibility(GONE);
        controller.stopProgressUpdates();
        controller.progressHandler.sendEmptyMessage(ZkFeedVideoController.MSG_UPDATE_PROGRESS);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Preparing only marks the controller prepared and hides the loading bar; playback waits
        // for MediaPlayerManager.play.
        controller.isPrepared = true;
        controller.setPbLoadingVisiable(GONE);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // percent is the buffered share of the video, 0 to 100, e.g. 40 when 40 percent is
        // buffered.
        controller.setSecondaryProgress(percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion clears the flag, stops progress updates and resets the controller's views.
        isPlaying = false;
        controller.stopProgressUpdates();
        controller.resetViews();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Each time the texture becomes available, a new Surface wraps it and is set on the shared
        // player, which is created first if none exists yet.
        MediaPlayerManager.getPlayer().setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
