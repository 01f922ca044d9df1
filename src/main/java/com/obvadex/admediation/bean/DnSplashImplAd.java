/*
 * loadSplash saves the activity, groups, ad and listener in fields that every Group reads, then
 * starts group 0. Each Group loads all of its entries at once and records each answer in results:
 * 0 means no answer yet, 1 loaded, -1 failed. run makes the decision exactly once. It is reached
 * either from the last answer or from a timeout posted on SdkConfig2's mainHandler, and the
 * decided flag stops the second arrival. requestId, parallel and listenerType are only logged.
 */
package com.obvadex.admediation.bean;

import android.app.Activity;

import com.obvadex.ad.config.SdkConfig2;
import com.obvadex.ads.util.AdLogger;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.splash.SplashAdLoader;
import com.obvadex.splash.SplashCallback;

import java.util.List;

/**
 * Loads a splash waterfall group by group: every entry of a group at once, then shows the first
 * entry (in list order) that loaded once all answered or parallelTimeout passed, and destroys the
 * others. A group where none loaded moves on to the next; after the last, the listener gets onNoAD.
 */
public class DnSplashImplAd {
    private Activity activity;
    private List<List<NewAdInfo.DataBean>> groups;
    private ObvaDexAD obvaDexAd;
    private ObvaDexAdNative.SplashADListener listener;

    public void loadSplash(Activity activity, List<List<NewAdInfo.DataBean>> groups, ObvaDexAD obvaDexAd,
                           ObvaDexAdNative.SplashADListener listener, String requestId, int parallel, String listenerType) {
        this.activity = activity;
        this.groups = groups;
        this.obvaDexAd = obvaDexAd;
        this.listener = listener;
        AdLogger.debugLog(true, "DnSplashImplAd slotId:" + requestId + " parallel:" + parallel + " type:" + listenerType);
        // groups must contain at least one group; groups.get(0) throws on an empty list.
        new Group(0).load();
    }

    private class Group implements Runnable {
        private final int groupIndex;
        private final List<NewAdInfo.DataBean> entries;
        private final SplashAdLoader[] loaders;
        private final int[] results;
        /**
         * Set by the first call of run, whether it came from the timeout or from the last answer;
         * every later call returns at once.
         */
        private boolean decided;

        Group(int groupIndex) {
            this.groupIndex = groupIndex;
            entries = groups.get(groupIndex);
            loaders = new SplashAdLoader[entries.size()];
            results = new int[entries.size()];
        }

        void load() {
            // The timeout is posted before any load starts, so a group whose entries never answer
            // is still decided after parallelTimeout.
            SdkConfig2.getInstance().mainHandler.postDelayed(this, SdkConfig2.getInstance().parallelTimeout);
            for (int i = 0; i < entries.size(); i++) {
                final int index = i;
                NewAdInfo.DataBean bean = entries.get(i);
                loaders[i] = new SplashAdLoader();
                loaders[i].loadSplash(activity, bean, obvaDexAd, listener, bean.getUnionInfo().getAppId(),
                        bean.getUnionInfo().getAppKey(), new SplashCallback() {
                            @Override
                            public void onSuccess(int loadResult) {
                                answer(index, 1);
                            }

                            @Override
                            public void onFail(int adFrom, String msg) {
                                AdLogger.debugLog(true, "DnSplashImplAd onFail adFrom:" + adFrom + " msg:" + msg);
                                answer(index, -1);
                            }
                        });
            }
        }

        /**
         * Example with three entries: results {1,0,-1} still holds a 0, so the method returns;
         * once the middle answers -1, results are {1,-1,-1} and run decides. Answers that arrive
         * after a timeout decision update results, but run returns at decided.
         */
        private void answer(int index, int result) {
            results[index] = result;
            for (int r : results) {
                if (r == 0) {
                    return;
                }
            }
            run();
        }

        /**
         * Runs once all entries answered, or when parallelTimeout passes.
         */
        @Override
        public void run() {
            if (decided) {
                return;
            }
            decided = true;
            // Cancels the pending timeout when the decision came from the last answer, so run is
            // not posted again.
            SdkConfig2.getInstance().mainHandler.removeCallbacks(this);
            int shown = -1;
            // Example: results {-1,1,1} show entry 1 and destroy entries 0 and 2. At a timeout, an
            // entry still at 0 is destroyed like a failed one.
            for (int i = 0; i < entries.size(); i++) {
                if (results[i] == 1 && shown == -1) {
                    shown = i;
                    loaders[i].showSplash(entries.get(i).getAd_from());
                } else {
                    loaders[i].destroySplash(entries.get(i).getAd_from());
                }
            }
            if (shown != -1) {
                return;
            }
            // The next group starts only when nothing was shown. A group with an empty entry list
            // never gets an answer, so it waits for the timeout and then moves on.
            if (groupIndex + 1 < groups.size()) {
                new Group(groupIndex + 1).load();
            } else {
                listener.onNoAD("暂时没有获取到合适的广告，请稍后再试!");
            }
        }
    }
}
