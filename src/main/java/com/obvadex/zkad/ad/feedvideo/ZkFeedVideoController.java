/*
 * Keeps a feed video's overlay controls in step with the shared player from MediaPlayerManager: a
 * play icon, a loading spinner and a seek bar that shows progress as a percentage. A Handler
 * drives the progress refresh: updateProgress posts its own message again every 500 ms, and
 * stopProgressUpdates ends that loop. A press on the layout toggles the play icon only while the
 * attached ZkFeedVideo is playing, so setVideoPlayer must be called before touches arrive. Tapping
 * the icon restarts playback from the start.
 */
package com.obvadex.zkad.ad.feedvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.obvadex.zkad.mix.player.MediaPlayerManager;
import com.obvadex.zkad.nomixutils.DnResUtils;

/**
 * 用于管理播放控件状态
 */

public class ZkFeedVideoController extends RelativeLayout {

    public LinearLayout controlLayout;
    public ProgressBar loadingProgressBar;
    public SeekBar progressSeekBar;
    public ImageView playImageView;

    public boolean isPrepared;

    public Context context;
    public int position;

    public static final int STATE_IDLE = 0;
    public static final int MSG_UPDATE_PROGRESS = 1;
    public static final int MSG_TOGGLE_PLAY_ICON = 2;

    public ZkFeedVideo videoPlayer;

    /**
     * Built with no Looper argument, so it runs messages on the thread that constructs this view.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    // updateProgress posts this same message again, so a single message starts a
                    // repeating refresh.
                    updateProgress();
                    break;
                case MSG_TOGGLE_PLAY_ICON:
                    togglePlayIcon();
                    break;
            }
        }
    };


    public View.OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 如果是未播放 或者准备中的中的状态 不允许点击
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // When the player is not playing, the press changes nothing but is still consumed.
                if (videoPlayer.isPlaying) {
                    togglePlayIcon();
                }
            }

            // Returning true consumes every event, so this layout receives the rest of each
            // gesture.
            return true;
        }
    };

    public ZkFeedVideoController(Context context) {
        this(context, null);
    }

    public ZkFeedVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZkFeedVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Layout and ids are looked up by name at runtime, and inflating into this view adds the
        // children to this layout.
        View view = View.inflate(context, DnResUtils.getLayout("dn_feed_video_controller",context), this);
        this.loadingProgressBar = (ProgressBar) view.findViewById(DnResUtils.getId("dn_feed_video_loading",context));
        this.playImageView = (ImageView) view.findViewById(DnResUtils.getId("dn_feed_video_play_iv",context));
        this.playImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the bar at once, so it shows zero before the next progress refresh.
                progressSeekBar.setProgress(0);
                MediaPlayerManager.getPlayer().seekTo(0);
                MediaPlayerManager.play();
            }
        });
        // The click listener above reads progressSeekBar only when tapped, so assigning it after
        // the listener is set still works.
        this.progressSeekBar = (SeekBar) view.findViewById(DnResUtils.getId("dn_feed_play_seekBar",context));
        this.controlLayout = (LinearLayout) view.findViewById(DnResUtils.getId("dn_feed_play_control",context));
        // resetViews touches all four views, so it must run after every lookup above.
        resetViews();
        setOnTouchListener(touchListener);
    }

    private void togglePlayIcon() {
        // INVISIBLE is treated like VISIBLE here, so an invisible icon becomes GONE.
        if (playImageView.getVisibility() == View.GONE) {
            playImageView.setVisibility(View.VISIBLE);
        } else {
            playImageView.setVisibility(View.GONE);
        }
    }

    public void setPbLoadingVisiable(int pbLoadingVisiable) {
        loadingProgressBar.setVisibility(pbLoadingVisiable);
    }


    public void setPosition(int position) {
        this.position = position;
    }

    public void setVideoPlayer(ZkFeedVideo videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    /**
     * 初始化Views
     */
    public void resetViews() {
        playImageView.setVisibility(VISIBLE);
        playImageView.setImageResource(DnResUtils.getDrawable("dn_feed_video_play", context));
        loadingProgressBar.setVisibility(GONE);

        //初始化底部控制器状态
        controlLayout.setVisibility(VISIBLE);
        progressSeekBar.setProgress(0);
        progressSeekBar.setSecondaryProgress(0);
    }

    public void setSecondaryProgress(int progress) {
        progressSeekBar.setSecondaryProgress(progress);
    }

    public void stopProgressUpdates() {
        // The null token removes every pending message of both kinds, which stops the refresh
        // loop.
        progressHandler.removeCallbacksAndMessages(null);
    }

    public void release() {
    }

    /**
     * 更新进度
     */
    public void updateProgress() {
        int currentPosition = MediaPlayerManager.getPlayer().getCurrentPosition();
        int duration = MediaPlayerManager.getPlayer().getDuration();
        // Prevents division by zero. Returning without posting also ends the refresh loop until a
        // new message is sent.
        if (duration == 0) {
            return;
        }
        // Multiplies before dividing so integer division keeps whole percents, for example 30000
        // ms of 120000 ms gives 3000000 / 120000 = 25.
        int percent = currentPosition * 100 / duration;
        progressSeekBar.setProgress(percent);
        progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 500);
    }

    /**
     * All three callbacks do nothing, so a subclass can override only the ones it needs.
     */
    public class EmptyAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
