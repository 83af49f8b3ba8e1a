/*
 * Robolectric tests of ToutiaoAdManager's feed-ad cache. They cover the package-visible map from
 * code id to loaded ads, the context it keeps, the instance getInstance hands out until destory,
 * and bind, which registers an ad's views and reports to Umeng. Load lines are read from the
 * stub's TTAdSdk log through adLog and idle, borrowed from TTAdManagerHolderTest.
 */
package com.velnovio.utils;

import static com.velnovio.utils.TTAdManagerHolderTest.adLog;
import static com.velnovio.utils.TTAdManagerHolderTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.umeng.analytics.MobclickAgent;
import com.velnovio.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToutiaoAdManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Records what reaches Umeng, with the Context it came with. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Static, so it is shared by every test using the shadow, and the bind test clears it
         * first; entries read eventId@context.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static void onEvent(Context context, String eventId) {
            events.add(eventId + "@" + context);
        }
    }

    private static String feedLoad(String id) {
        return "load " + id + " image 640x320 express 0x0";
    }

    @Test
    public void initAdCachesFeedAdsPerCodeIdWithOneLoadInFlight() {
        ToutiaoAdManager manager = ToutiaoAdManager.getInstance();
        manager.initAd(false, Constants.infoFlowAd);
        // Both infoFlowAd calls come before idle, so the second finds a load in flight and logs
        // nothing; the single answer fills 3 ads, and j8 gets 1. Of the two later j8 calls, made
        // with one ad cached, only one logs a load.
        manager.initAd(false, Constants.infoFlowAd);
        manager.initAd(false, "j8");
        idle();
        assertEquals(3, manager.map.get(Constants.infoFlowAd).size());
        assertEquals(1, manager.map.get("j8").size());
        manager.initAd(false, "j8");
        manager.initAd(true, "j8");
        assertEquals(Arrays.asList(feedLoad(Constants.infoFlowAd), feedLoad("j8"), feedLoad("j8")), adLog());
    }

    @Test
    public void failedFeedLoadClearsItsInFlightMark() {
        ToutiaoAdManager manager = ToutiaoAdManager.getInstance();
        manager.initAd(false, "");
        idle();
        // If onError left the in-flight mark, this second call would be skipped, as the second
        // infoFlowAd call above is.
        manager.initAd(false, "");
        assertEquals(Arrays.asList(feedLoad(""), feedLoad("")), adLog());
    }

    @Test
    public void getAdReturnsThePreviousLoadAndDestoryStartsAfresh() {
        ToutiaoAdManager old = ToutiaoAdManager.getInstance();
        old.initAd(false, "j9");
        idle();
        // destory empties the map and makes the next getInstance return a new object.
        old.destory();
        assertTrue(old.map.isEmpty());
        ToutiaoAdManager manager = ToutiaoAdManager.getInstance();
        assertNotSame(old, manager);

        // Nothing is cached, so getAd returns null, but it keeps the activity and starts a load;
        // after idle it returns that ad, and the next call returns a different one.
        assertNull(manager.getAd(activity, "j9"));
        assertSame(activity, manager.context);
        idle();
        TTFeedAd first = manager.getAd(activity, "j9");
        assertNotNull(first);
        idle();
        assertNotSame(first, manager.getAd(activity, "j9"));
        idle();
        manager.initAd(false, "j9");
        idle();
        assertEquals(1, manager.map.get("j9").size());
    }

    @Test
    @Config(shadows = ShadowMobclickAgent.class)
    public void bindRegistersTheViewsAndReportsToUmengWithTheActivity() {
        final List<Object> seen = new ArrayList<>();
        // Returns 4 where the stub returns 3, and records setActivityForDownloadApp; the expected
        // list shows bind passes the activity after registering title as click view and source as
        // creative view.
        TTFeedAd downloadAd = new TTFeedAd() {
            @Override
            public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                                   List<View> creativeViews, AdInteractionListener listener) {
                seen.add(clickViews);
                seen.add(creativeViews);
                super.registerViewForInteraction(container, clickViews, creativeViews, listener);
            }

            @Override
            public int getInteractionType() {
                return 4;
            }

            @Override
            public void setActivityForDownloadApp(Activity download) {
                seen.add(download);
            }
        };
        TextView title = new TextView(activity);
        TextView source = new TextView(activity);
        ShadowMobclickAgent.events.clear();
        ToutiaoAdManager.getInstance().bind("j10", activity, downloadAd, new FrameLayout(activity), title, source);
        // The stub fires onAdShow during registration, and each click goes through its listener,
        // giving one show and two click events, all with the activity.
        title.performClick();
        source.performClick();
        assertEquals(Arrays.asList(Collections.singletonList(title), Collections.singletonList(source), activity), seen);
        assertEquals(Arrays.asList("ad_csj_show@" + activity, "ad_csj_click@" + activity, "ad_csj_click@" + activity),
                ShadowMobclickAgent.events);

        seen.clear();
        // With no source view, the title is registered in both lists.
        ToutiaoAdManager.getInstance().bind("j10", activity, downloadAd, new FrameLayout(activity), title, null);
        assertEquals(Arrays.asList(Collections.singletonList(title), Collections.singletonList(title), activity), seen);
    }
}
