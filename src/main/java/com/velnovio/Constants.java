package com.velnovio;

/**
 * Placeholder ad ids: the real app key and code ids come from the ad account.
 */
public class Constants {
    public static final boolean IS_SHOW_AD = true;
    public static final String CSJ_APP_KEY = "5000000";
    public static final String rewardsAd = "900000001";
    public static final String popAd = "900000002";
    public static final String infoFlowAd = "900000003";
}
