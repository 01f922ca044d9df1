/* Stand-in for the direct-ad SDK (com.obvadex.zkad): only the members this project calls. */
package com.obvadex.zkad.bean;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.obvadex.zkad.listener.FeedAdListener;

import java.util.Collections;
import java.util.List;

/* One self-rendered ad; the ads at even places of a load carry a video. */
public class NativeInformationAd {
    private final String positionId;
    private final int index;
    private final FeedAdListener feedListener;

    public interface AdInteractionListener {
        void onAdExposed();

        void onAdClicked();
    }

    public NativeInformationAd(String positionId, int index, FeedAdListener feedListener) {
        this.positionId = positionId;
        this.index = index;
        this.feedListener = feedListener;
    }

    public String getTitle() {
        return "ZK ad " + positionId + " #" + index;
    }

    public String getDesc() {
        return "Direct ad of " + positionId;
    }

    public String getIconUrl() {
        return "https://zk.example/" + positionId + "/icon.png";
    }

    public List<String> getImageList() {
        return Collections.singletonList("https://zk.example/" + positionId + "/image" + index + ".png");
    }

    public String getVideoUrl() {
        return index % 2 == 0 ? "https://zk.example/" + positionId + "/video" + index + ".mp4" : null;
    }

    public int getVideoDuration() {
        return index % 2 == 0 ? 15 : 0;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdExposed();
            feedListener.onAdExposed();
        });
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                listener.onAdClicked();
                feedListener.onAdClicked();
            });
        }
    }
}
