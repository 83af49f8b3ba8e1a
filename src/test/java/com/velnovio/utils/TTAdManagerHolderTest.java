/*
 * Robolectric tests that drive TTAdManagerHolder against the stubbed ad SDK. They check what the
 * holder asked for through the "load …" and "show …" lines the stub logs under the tag TTAdSdk.
 * The stub answers each load in a task posted to the paused main looper, so idle() delivers
 * answers that are due now and idleFor moves the clock on for delayed shows. Expected lines are
 * rebuilt from Constants and the Execute screen size, and reflection reads or sets the holder's
 * private statics sInit and rewardAd.
 */
package com.velnovio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.velnovio.App;
import com.velnovio.Constants;
import com.velnovio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTAdManagerHolderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** What the ad SDK stand-in was asked to load and show. */
    static List<String> adLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TTAdSdk")) {
            messages.add(item.msg);
        }
        return messages;
    }

    static void idle() {
        // Runs only the main looper tasks due at the current fake time: the stub's load answers,
        // posted without delay, run here, but anything posted with a delay waits for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String rewardSlot() {
        return rewardSlot(Constants.rewardsAd);
    }

    private static String rewardSlot(String codeId) {
        return codeId + " image " + Execute.screenWidth + "x" + Execute.screenHeight + " express 0x0";
    }

    private static String popupSlot() {
        // The express size is two thirds of the screen width by the full width, multiplying first:
        // a width of 320 gives 640 / 3 = 213, so the line ends "express 213x320".
        return Constants.popAd + " image 2x3 express " + Execute.screenWidth * 2 / 3 + "x" + Execute.screenWidth;
    }

    private static Field holderField(String name) throws Exception {
        Field field = TTAdManagerHolder.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Holds the loaded reward video back until the show poll has checked once and is sleeping. */
    private static void deliverWhilePolling() throws Exception {
        final Field rewardAd = holderField("rewardAd");
        final Object ad = rewardAd.get(null);
        rewardAd.set(null, null);
        // The restore runs on a real thread after 200 ms of wall time, not on the looper's fake
        // clock, so it lands while idleFor below runs the holder's polling; a Runnable cannot
        // throw checked exceptions, hence the rewrap.
        new Thread(() -> {
            try {
                Thread.sleep(200);
                rewardAd.set(null, ad);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        // Advances the main looper clock by 500 ms and runs each task falling due in that span,
        // including the half-second delayed show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void appStartSetsUpTheAdSdkOnce() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals(Constants.CSJ_APP_KEY, TTAdSdk.getConfig().getAppId());
        assertEquals(app.getString(R.string.app_name), TTAdSdk.getConfig().getAppName());
        assertSame(TTAdSdk.getAdManager(), TTAdManagerHolder.get());
        // The stub's TTAdSdk.init makes a new manager on every call, so getting the same manager
        // back shows this second init did not set up the SDK again.
        TTAdManagerHolder.init(app);
        assertSame(TTAdSdk.getAdManager(), TTAdManagerHolder.get());

        Field sInit = holderField("sInit");
        // With sInit forced false, get must throw; the finally puts it back even if the assertion
        // fails.
        sInit.set(null, false);
        try {
            assertThrows(RuntimeException.class, TTAdManagerHolder::get);
        } finally {
            sInit.set(null, true);
        }
    }

    @Test
    public void interactionAdShowsOncePerPositionAndAFailedLoadIsTriedAgain() {
        TTAdManagerHolder holder = new TTAdManagerHolder();
        // The empty code id makes the stub answer with onError, logged as "load  image…" with two
        // spaces. The next call for position j2 must load and show, and the third call for j2 adds
        // no line.
        holder.showSplashAd("", "j2", activity);
        idle();
        holder.showSplashAd("j2code", "j2", activity);
        idle();
        holder.showSplashAd("j2code", "j2", activity);
        idle();
        String slot = "j2code image 600x900 express 0x0";
        assertEquals(Arrays.asList("load  image 600x900 express 0x0", "load " + slot, "show interaction " + slot), adLog());
    }

    @Test
    public void rewardVideoShowsHalfASecondLaterAndItsCloseClearsTheHeldAd() throws Exception {
        assertNotEquals(0, Execute.screenWidth * Execute.screenHeight);
        TTAdManagerHolder.showFullAd(activity);
        idle();
        // After idle the load is answered but not shown; the show needs 500 ms more of looper
        // time, after which the stub's onAdClose has run and rewardAd must be empty.
        assertEquals(Arrays.asList("load " + rewardSlot()), adLog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("load " + rewardSlot(), "show reward video " + rewardSlot()), adLog());
        assertNull(holderField("rewardAd").get(null));

        TTAdManagerHolder.showFullAd(activity);
        idle();
        deliverWhilePolling();
        assertEquals("show reward video " + rewardSlot(), adLog().get(3));
        assertNull(holderField("rewardAd").get(null));
    }

    @Test
    public void preloadedRewardVideoLogsOnlyEventTaskCodes() {
        for (String taskCode : new String[]{"event_sign", "daily_sign"}) {
            TTAdManagerHolder.showFullAd(activity, "j4code");
            idle();
            TTAdManagerHolder.showAd(activity, taskCode);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        String show = "show reward video " + rewardSlot("j4code");
        assertEquals(show, adLog().get(1));
        assertEquals(show, adLog().get(3));
        assertEquals(1, ShadowLog.getLogsForTag("wxp").size());
        assertEquals("taskCode:event_sign", ShadowLog.getLogsForTag("wxp").get(0).msg);
    }

    @Test
    public void rewardVideoForATaskIsShownWithItsListenerWhenItLoadsAfterShowAd() throws Exception {
        // showAd runs before any idle, so the load is unanswered when the show is asked for; the
        // 500 ms must deliver, show and clear the ad.
        TTAdManagerHolder.showFullAd(activity, "j4late");
        TTAdManagerHolder.showAd(activity, "event_late");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(holderField("rewardAd").get(null));
        assertEquals("taskCode:event_late", ShadowLog.getLogsForTag("wxp").get(0).msg);

        TTAdManagerHolder.showFullAd(activity, "j4late");
        idle();
        TTAdManagerHolder.showAd(activity, "event_sleep");
        deliverWhilePolling();
        String show = "show reward video " + rewardSlot("j4late");
        assertEquals(Arrays.asList("load " + rewardSlot("j4late"), show, "load " + rewardSlot("j4late"), show), adLog());
        assertEquals("taskCode:event_sleep", ShadowLog.getLogsForTag("wxp").get(1).msg);
    }

    @Test
    public void initAdRequestsARewardVideoAndKeepsNothing() throws Exception {
        TTAdManagerHolder.initAd(activity);
        idle();
        assertEquals(Arrays.asList("load " + rewardSlot()), adLog());
        assertNull(holderField("rewardAd").get(null));
    }

    @Test
    public void popupAdRendersAndShowsOneExpressAd() {
        // The stub logs "show express" only for a rendered ad, so this line also proves render()
        // ran before the show.
        TTAdManagerHolder.addPopupAd(activity);
        idle();
        assertEquals(Arrays.asList("load " + popupSlot(), "show express " + popupSlot()), adLog());
    }

    @Test
    public void randomAdFollowsClickCountsAndSkipsTheFirstCall() {
        // No idle runs here, so answers are never delivered and only load lines appear: these five
        // calls together must log exactly one popup load, then one reward load.
        TTAdManagerHolder.addRandomAd(4, activity);
        TTAdManagerHolder.addRandomAd(7, activity);
        TTAdManagerHolder.addRandomAd(activity);
        TTAdManagerHolder.addRandomAd(150, activity);
        TTAdManagerHolder.addRandomAd(100, activity);
        assertEquals(Arrays.asList("load " + popupSlot(), "load " + rewardSlot()), adLog());

        // The boolean call adds one more load of either kind, so both are accepted.
        TTAdManagerHolder.addRandomAd(true, activity);
        assertEquals(3, adLog().size());
        assertTrue(Arrays.asList("load " + popupSlot(), "load " + rewardSlot()).contains(adLog().get(2)));
    }
}
