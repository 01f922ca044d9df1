/* Stand-in for the ByteDance CSJ ad SDK (com.bytedance.sdk.openadsdk): only the members this project calls. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class TTNativeExpressAd {
    private final LinearLayout view;
    private final AdSlot slot;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private ExpressAdInteractionListener listener;
    private ExpressVideoAdListener videoListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot, String title) {
        this.slot = slot;
        mediaExtraInfo.put("request_id", title);
        view = new LinearLayout(context);
        view.addView(StandIn.view(context, title));
        View close = StandIn.view(context, "x");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "close", false);
                }
            }
        });
        view.addView(close);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(view, 2);
                }
            }
        });
        StandIn.onAttach(view, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(view, 2);
                }
                if (videoListener != null) {
                    videoListener.onVideoAdStartPlay();
                    videoListener.onVideoAdComplete();
                }
            }
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public View getExpressAdView() {
        return view;
    }

    public int getInteractionType() {
        // Fixed in this stub; the real ad reports the interaction kind of the served ad.
        return 2;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * The activity is ignored; the close mark here calls onSelected directly, with no dislike
     * dialog and no onShow as the real SDK gives.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /**
     * Always succeeds here with the slot's requested size; the real render can fail and reports
     * the rendered size.
     */
    public void render() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(view, slot.width, slot.height);
                }
            }
        });
    }

    /** Shows the ad over the activity; it closes after it was shown. */
    public void showInteractionExpressAd(Activity activity) {
        // The ad is taken away on the next main-looper turn here, without the user closing it,
        // unlike the real interstitial.
        final ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                content.removeView(view);
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        videoListener = null;
        dislikeCallback = null;
    }
}
