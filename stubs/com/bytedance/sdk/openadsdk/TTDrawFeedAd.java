// Stand-in for the ad SDK's draw feed ad: only the texts that the project reads. See README.md.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd {
    String getTitle();

    String getButtonText();
}
