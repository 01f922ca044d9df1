/*
 * Wraps DnSpUtils with getters that cast the stored value, parses reply text into NewAdInfo, and
 * saves a reply with its request settings. saveAdInfo picks a key set by the listener's type. Only
 * the first matching branch runs, so branch order decides for a listener that implements several
 * of these interfaces. A listener of any other type saves nothing.
 */
package com.obvadex.ads.util;

import android.content.Context;

import com.obvadex.admediation.bean.NewAdInfo;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.utils.DnSpUtils;

import org.json.JSONObject;

/**
 * Typed settings reads, and the last good mediation reply per listener kind that
 * AdRequestCallback replays when the server fails.
 */
public class PrefsHelper {

    /**
     * Each cast assumes the key was stored with the same type; a value of another type throws
     * ClassCastException.
     */
    public static String get(Context context, String key, String defaultValue) {
        return (String) DnSpUtils.get(context, key, defaultValue);
    }

    public static int get(Context context, String key, int defaultValue) {
        return (int) DnSpUtils.get(context, key, defaultValue);
    }

    public static float get(Context context, String key, float defaultValue) {
        return (float) DnSpUtils.get(context, key, defaultValue);
    }

    /**
     * Returns null for null text, text that is not JSON, or a NewAdInfo constructor failure, so
     * callers must check for null.
     */
    public static NewAdInfo parseAdInfo(String text) {
        try {
            return new NewAdInfo(new JSONObject(text));
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * ad must be non-null. Its string fields pass through text(), so a null is stored as "".
     */
    public static void saveAdInfo(Context context, Object listener, ObvaDexAD ad, String json) {
        String positionId = text(ad.getPositionid());
        String appId = text(ad.getAppid());
        String extra = text(ad.getExtendExtra());
        if (listener instanceof ObvaDexAdNative.SplashADListener) {
            DnSpUtils.put(context, "splashListenerNewAdInfo", json);
            DnSpUtils.put(context, "splashListenerObvaDexADPositionId", positionId);
            DnSpUtils.put(context, "splashListenerObvaDexADAppId", appId);
            DnSpUtils.put(context, "splashListenerObvaDexExtraData", extra);
        } else if (listener instanceof ObvaDexAdNative.ObvaDexNativesListener) {
            DnSpUtils.put(context, "obvaDexNativesListenerNewAdInfo", json);
            DnSpUtils.put(context, "obvaDexNativesListenerPositionId", positionId);
            DnSpUtils.put(context, "obvaDexNativesListenerCount", ad.getCount());
            DnSpUtils.put(context, "obvaDexNativesListenerAppId", appId);
            DnSpUtils.put(context, "obvaDexNativesListenerExtraData", extra);
        } else if (listener instanceof ObvaDexAdNative.ObvadexInterstitialADListener) {
            DnSpUtils.put(context, "obvadexInterstitialNewAdInfo", json);
            DnSpUtils.put(context, "obvadexInterstitialPositionId", positionId);
            DnSpUtils.put(context, "obvadexInterstitialAppId", appId);
            DnSpUtils.put(context, "obvadexInterstitialExtraData", extra);
            DnSpUtils.put(context, "ObvaDexInterstitialHeight", ad.getExpressViewHeight());
            DnSpUtils.put(context, "ObvaDexInterstitialWidth", ad.getExpressViewWidth());
        } else if (listener instanceof ObvaDexAdNative.ObvaDexBannerADListener) {
            DnSpUtils.put(context, "obvaDexBannerNewAdInfo", json);
            DnSpUtils.put(context, "obvaDexBannerPositionId", positionId);
            DnSpUtils.put(context, "obvaDexBannerAppId", appId);
            DnSpUtils.put(context, "obvaDexBannerExtraData", extra);
            // The banner branch writes the same ObvaDexInterstitialHeight and
            // ObvaDexInterstitialWidth keys as the interstitial branch, so whichever of the two
            // saved last sets them.
            DnSpUtils.put(context, "ObvaDexInterstitialHeight", ad.getExpressViewHeight());
            DnSpUtils.put(context, "ObvaDexInterstitialWidth", ad.getExpressViewWidth());
        } else if (listener instanceof ObvaDexAdNative.ObvaDexTemplateListener
                || listener instanceof ObvaDexAdNative.ObvaDexExpressTemplateListener) {
            DnSpUtils.put(context, "obvaDexTemplateNewAdInfo", json);
            DnSpUtils.put(context, "obvaDexTemplatePositionId", positionId);
            DnSpUtils.put(context, "obvaDexTemplateAppId", appId);
            // The template count is stored under the key obvaDexTemplateAccount.
            DnSpUtils.put(context, "obvaDexTemplateAccount", ad.getCount());
            DnSpUtils.put(context, "ObvaDexTemplateHeight", ad.getExpressViewHeight());
            DnSpUtils.put(context, "ObvaDexTemplateWidth", ad.getExpressViewWidth());
            DnSpUtils.put(context, "obvaDexTemplateExtraData", extra);
        } else if (listener instanceof ObvaDexAdNative.RewardVideoAdListener) {
            DnSpUtils.put(context, "rewardVideoNewAdInfo", json);
            DnSpUtils.put(context, "rewardVideoPositionId", positionId);
            // Orientation and reward amount are stored as given; user id and reward name map null
            // to "".
            DnSpUtils.put(context, "rewardVideoOrientation", ad.getOrientation());
            DnSpUtils.put(context, "rewardVideoUserId", text(ad.getUserID()));
            DnSpUtils.put(context, "rewardVideoRewardCount", ad.getRewardAmount());
            DnSpUtils.put(context, "rewardVideoRewardName", text(ad.getRewardName()));
            // The extra data key starts with a capital R here, so readers must use this exact
            // spelling.
            DnSpUtils.put(context, "RewardVideoExtraData", extra);
        } else if (listener instanceof ObvaDexAdNative.RewardVideoAdCacheListener) {
            DnSpUtils.put(context, "RewardVideoCacheNewAdInfo", json);
            DnSpUtils.put(context, "RewardVideoCachePositionId", positionId);
            DnSpUtils.put(context, "RewardVideoCacheOrientation", ad.getOrientation());
            DnSpUtils.put(context, "RewardVideoCacheUserId", text(ad.getUserID()));
            DnSpUtils.put(context, "RewardVideoCacheRewardCount", ad.getRewardAmount());
            DnSpUtils.put(context, "RewardVideoCacheRewardName", text(ad.getRewardName()));
            DnSpUtils.put(context, "RewardVideoCacheExtraData", extra);
        } else if (listener instanceof ObvaDexAdNative.DrawFeedAdListener) {
            // The draw branch stores no app id or extra data, and casts the view size to int,
            // which truncates (300.7 becomes 300).
            DnSpUtils.put(context, "ObvaDexDrawNewAdInfo", json);
            DnSpUtils.put(context, "ObvaDexDrawPositionId", positionId);
            DnSpUtils.put(context, "ObvaDexDrawCount", ad.getCount());
            DnSpUtils.put(context, "ObvaDexDrawWidth", (int) ad.getExpressViewWidth());
            DnSpUtils.put(context, "ObvaDexDrawHeight", (int) ad.getExpressViewHeight());
        } else if (listener instanceof ObvaDexAdNative.FullSreenVideoListener) {
            // Like the draw branch, the full-screen branch stores no app id or extra data, and its
            // width and height are truncated to int.
            DnSpUtils.put(context, "FSVideoNewAdInfo", json);
            DnSpUtils.put(context, "FSVideoPositionId", positionId);
            DnSpUtils.put(context, "FSVideoOrientation", ad.getOrientation());
            DnSpUtils.put(context, "FSVideoWidth", (int) ad.getExpressViewWidth());
            DnSpUtils.put(context, "FSVideoHeight", (int) ad.getExpressViewHeight());
        }
    }

    /**
     * Turns null into "" so a null is never what gets stored.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
