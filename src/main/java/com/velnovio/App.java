/*
 * Sets up the ad SDK holder as the process starts, before any activity is created.
 */
package com.velnovio;

import android.app.Application;

import com.velnovio.utils.TTAdManagerHolder;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TTAdManagerHolder.init(this);
    }
}
