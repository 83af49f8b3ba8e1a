// Stand-in for the ad SDK's loader: no ad service is reached. Each load is logged under the tag
// TTAdSdk and answers later on the main thread, as a network SDK does: onError for an empty code
// id, else ads built from the slot. See README.md.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    static final String TAG = "TTAdSdk";

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface InteractionAdListener extends ErrorListener {
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        answer(slot, listener, () -> listener.onInteractionAdLoad(new TTInteractionAd(slot)));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            // Cached is reported in the same task, right after the load; the SDK reports it only
            // once the video is downloaded.
            listener.onRewardVideoCached();
        });
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answer(slot, listener, () -> {
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTFeedAd());
            }
            listener.onFeedAdLoad(ads);
        });
    }

    private void answer(AdSlot slot, ErrorListener listener, Runnable load) {
        Log.i(TAG, "load " + slot);
        new Handler(Looper.getMainLooper()).post(() -> {
            // Any non-empty code id loads here, while the SDK asks its ad service, which may
            // answer with an error or no ad.
            if (slot.codeId == null || slot.codeId.isEmpty()) {
                listener.onError(40004, "empty code id");
            } else {
                load.run();
            }
        });
    }

    static void shown(String kind, AdSlot slot) {
        Log.i(TAG, "show " + kind + " " + slot);
    }
}
