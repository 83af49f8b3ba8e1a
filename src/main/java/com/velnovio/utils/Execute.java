package com.velnovio.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Full screen size in pixels, read from the display metrics, for the ad slots.
 */
public class Execute {
    private static final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    public static int screenWidth = metrics.widthPixels;
    public static int screenHeight = metrics.heightPixels;
}
