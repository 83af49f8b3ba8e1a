// Stand-in for the ad SDK's feed ad. See README.md.
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends TTNativeAd {
}
