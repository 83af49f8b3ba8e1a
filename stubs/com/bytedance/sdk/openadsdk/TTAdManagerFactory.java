// Stand-in for the ad SDK: hands out the manager that TTAdSdk.init set up. See README.md.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManagerFactory {
    public static TTAdManager getInstance(Context context) {
        return TTAdSdk.getAdManager();
    }
}
