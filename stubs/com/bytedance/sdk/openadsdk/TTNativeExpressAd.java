// Stand-in for the ad SDK's express ad: only a rendered one shows, and showing it only logs it. See README.md.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTNativeExpressAd {
    private final AdSlot slot;
    private boolean rendered;

    TTNativeExpressAd(AdSlot slot) {
        this.slot = slot;
    }

    public int getInteractionType() {
        return 3;
    }

    public void render() {
        rendered = true;
    }

    public void showInteractionExpressAd(Activity activity) {
        if (rendered) {
            TTAdNative.shown("express", slot);
        }
    }
}
