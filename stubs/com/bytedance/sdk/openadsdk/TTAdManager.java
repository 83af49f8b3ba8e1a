// Stand-in for the ad SDK's manager: settings and permission requests are taken and ignored. See README.md.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    public void setDirectDownloadNetworkType(int... types) {
    }

    public void requestPermissionIfNecessary(Context context) {
    }

    public void tryShowInstallDialogWhenExit(Context context, Object listener) {
    }
}
