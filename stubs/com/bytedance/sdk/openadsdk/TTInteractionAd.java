// Stand-in for the ad SDK's interaction ad: showing it only logs it. See README.md.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTInteractionAd {
    private final AdSlot slot;

    TTInteractionAd(AdSlot slot) {
        this.slot = slot;
    }

    public void showInteractionAd(Activity activity) {
        TTAdNative.shown("interaction", slot);
    }
}
