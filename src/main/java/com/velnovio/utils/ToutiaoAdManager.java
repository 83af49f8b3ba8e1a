/*
 * Lazily created singleton that loads feed ads per code id and caches them for binding to views.
 * initAd keeps the whole loaded list per id in map, and skips an id whose refreshMap flag shows a
 * load running. getAd keeps only the first ad per id in ttFeedAdMap and returns what an earlier
 * load left there. The context field is shared: getAd and bind set it, initAd creates the ad
 * native from it, and bind's listener logs MobclickAgent events through it. So getAd or bind must
 * run before initAd, and TTAdManagerHolder.init must have run too.
 */
package com.velnovio.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velnovio.Constants;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 穿山甲信息流广告
 */

public class ToutiaoAdManager {

    /**
     * Reset to null by destory, so the next getInstance builds a fresh manager.
     */
    private static ToutiaoAdManager mTTAdManager = null;
    private TTAdNative mTTAdNative;
    /**
     * First ad of the latest getAd load per code id.
     */
    private HashMap<String,TTFeedAd> ttFeedAdMap = new HashMap<>();
    Context context;
    /**
     * Full ad list of the latest initAd load per code id.
     */
    HashMap<String,List<TTFeedAd>> map = new HashMap<>();
    /**
     * True while a load for that id is running; both loaders set it and clear it on success or
     * error.
     */
    HashMap<String,Boolean> refreshMap = new HashMap<>();

    private ToutiaoAdManager() {
    }

    public void destory(){
        map.clear();
        mTTAdNative = null;
        mTTAdManager = null;
    }


    private void setRefreshing(String id, boolean refreshing) {
        refreshMap.put(id, refreshing);
    }

    /**
     * An id never loaded counts as not refreshing.
     */
    private boolean isRefreshing(String id) {
        Boolean refreshing = refreshMap.get(id);
        if (refreshing != null){
            return refreshing.booleanValue();
        }else {
            return false;
        }
    }

    public void initAd(boolean force, final String id) {
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
            TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        }

        // A load already running for this id, from initAd or getAd, makes this call return without
        // a request.
        if (isRefreshing(id))
            return;

        setRefreshing(id, true);

        final List<TTFeedAd> ttFeedAds = map.get(id);
        // Without force, a cached non-empty list ends the call and clears the flag set just above;
        // with force the list is reloaded anyway.
        if (!force) {
            if (ttFeedAds != null && ttFeedAds.size() > 0) {
                setRefreshing(id, false);
                return;
            }
        }

        // Constants.infoFlowAd asks for 3 ads, every other id for 1.
        int count = 1;
        if (id.equals(Constants.infoFlowAd)) {
            count = 3;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(count)    //【可选】请求广告数量（默认个数为3，取值范围1-3）
                .build();

        //异步请求信息流广告，加载成功后按代码位缓存
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                setRefreshing(id, false);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ttFeedAdList) {
                setRefreshing(id, false);
                // An empty result keeps the previously cached list.
                if (ttFeedAdList == null || ttFeedAdList.isEmpty()) {
                    return;
                }
                map.put(id, ttFeedAdList);
            }
        });
    }



    public static ToutiaoAdManager getInstance() {
        if (mTTAdManager == null) {
            synchronized (ToutiaoAdManager.class) {
                mTTAdManager = new ToutiaoAdManager();
            }
        }
        return mTTAdManager;
    }

    /**
     * Starts a new load but returns at once with the ad from an earlier load for the same id, so
     * the first call for an id returns null.
     */
    public TTFeedAd getAd(Context context, String id) {
        if (!Constants.IS_SHOW_AD)
            return null;

        // Stored for initAd and for bind's listener.
        this.context = context;
        if (mTTAdNative == null) {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
            TTAdManagerHolder.get().requestPermissionIfNecessary(context);
        }
        // The flag is set but not checked here, so every call sends a request, and an initAd for
        // this id is skipped until it finishes.
        setRefreshing(id, true);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(3)    //【可选】请求广告数量（默认个数为3，取值范围1-3）
                .build();

        //异步请求信息流广告，返回的是上一次加载到的广告
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String message) {
                setRefreshing(id, false);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ttFeedAdList) {
                setRefreshing(id, false);
                if (ttFeedAdList == null || ttFeedAdList.isEmpty()) {
                    return;
                }
                // Only the first of up to 3 ads is cached, replacing the one from earlier calls.
                ttFeedAdMap.put(id, ttFeedAdList.get(0));
            }
        });
        return ttFeedAdMap.get(id);
    }

    //穿山甲信息流广告
    //将广告数据绑定到容器中
    public void bind(String codeId, Activity activity, TTFeedAd mTTFeedAd, ViewGroup container,View title, View source) {
        this.context = activity;
        // title is the click view; source is the creative view, and title takes that role too when
        // source is null.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(title);
        List<View> creativeViews = new ArrayList<>();
        if (source != null){
            creativeViews.add(source);
        }else{
            creativeViews.add(title);
        }
        bind(codeId, activity, mTTFeedAd, container, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                // Both click callbacks log the same ad_csj_click event.
                MobclickAgent.onEvent(context, "ad_csj_click");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                  MobclickAgent.onEvent(context, "ad_csj_click");
            }

            @Override
            public void onAdShow(TTNativeAd ttNativeAd) {
                MobclickAgent.onEvent(context, "ad_csj_show");

            }
        });
    }

    public void bind(String codeId, Activity activity, TTFeedAd mTTFeedAd, ViewGroup container, List<View> clickViews, List<View> creativeViews, TTNativeAd.AdInteractionListener callback) {
        // Hands container and both view lists to the ad so the SDK handles their clicks and
        // reports them to callback.
        mTTFeedAd.registerViewForInteraction(container, clickViews, creativeViews, callback);

        //下载类广告需要设置用于下载的Activity
        if (mTTFeedAd.getInteractionType() == 4){
            mTTFeedAd.setActivityForDownloadApp(activity);
        }
    }

}
