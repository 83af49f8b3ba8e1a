/*
 * Static helpers around the TTAdSdk ad SDK. init must run once before get(), and every loader here
 * except showSplashAd goes through get(), which throws until then. Reward videos pass through the
 * static rewardAd field. showFullAd(Activity) loads one into it and showFullAd(Activity, String)
 * only preloads one. Delayed Handler polls in showFullAd and showAd then play whatever that field
 * holds, and the ad's close callback empties it again. The addRandomAd overloads pick, from click
 * counts or random numbers, between the popup from addPopupAd and a reward video.
 */
package com.velnovio.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velnovio.Constants;
import com.velnovio.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class TTAdManagerHolder {

    /**
     * Set by doInit once the SDK is initialised; get() throws while it is false, and doInit skips
     * a second initialisation when it is true.
     */
    private static boolean sInit;
    /**
     * Shared between loaders and polls: showFullAd's loaders store an ad here, the polls play
     * whatever is here, and an onAdClose callback resets it to null so a closed ad is not
     * replayed.
     */
    private static TTRewardVideoAd rewardAd;
    /**
     * Last popup ad from addPopupAd's load, replaced by the next one.
     */
    private static TTNativeExpressAd mTTAd;
    /**
     * Holds each adPos whose ad from showSplashAd has loaded and been shown; a present key makes
     * later calls for that position do nothing.
     */
    private static Hashtable<String, String> hsAdLoadStatus = new Hashtable<String, String>();
    /**
     * False until the first call of addRandomAd(Activity), which only sets it and returns, so that
     * first call never shows an ad.
     */
    private static boolean isLoaded = false;

    /**
     * Callers must have called init first, otherwise this throws RuntimeException instead of
     * returning a manager.
     */
    public static TTAdManager get() {
        if (sInit) {
            return TTAdSdk.getAdManager();
        } else {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
    }

    //在Application的onCreate中或者在首个Activity的onCreate中需要调用
    public static void init(Context context) {
        doInit(context);
    }

    /**
     * Loads an interaction ad for posCodeId at most once per adPos. The position is recorded only
     * after a successful load, so a failed load leaves it open for a retry. context must be an
     * Activity, because the load callback casts it to show the ad.
     */
    public void showSplashAd(String posCodeId,
                             final String adPos,
                             final Context context) {
        if (!hsAdLoadStatus.containsKey(adPos)) {
            // Goes through TTAdManagerFactory rather than get(), so this path does not depend on
            // sInit.
            TTAdManager ttAdManager = TTAdManagerFactory.getInstance(context);
            TTAdNative mTTAdNative = ttAdManager.createAdNative(context);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(posCodeId)
                    .setImageAcceptedSize(600, 900)
                    .build();

            mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {

                @Override
                public void onError(int code, String message) {
                }

                @Override
                public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                    hsAdLoadStatus.put(adPos, adPos);
                    ttInteractionAd.showInteractionAd((Activity) context);
                }
            });
        }
    }

    /**
     * Initialises the SDK, then sets the direct-download network value, asks for SDK permissions
     * when needed and arms the install prompt on exit. sInit is set only after all of these calls
     * return.
     */
    private static void doInit(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context));
            TTAdSdk.getAdManager().setDirectDownloadNetworkType(4);
            TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
            //应用退出时，如有新的安装包则弹出安装提示框
            TTAdSdk.getAdManager().tryShowInstallDialogWhenExit(context, null);

            sInit = true;
        }
    }

    /**
     * The app id comes from Constants.CSJ_APP_KEY and the app name from the given context's
     * app_name string resource.
     */
    private static TTAdConfig buildConfig(Context context) {
        return   new TTAdConfig.Builder()
                .appId(Constants.CSJ_APP_KEY)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(context.getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示，默认为true
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页，默认为true
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .build();
    }

    /**
     * Requests a reward video for Constants.rewardsAd with a slot like showFullAd's, but the
     * callbacks ignore the result, so rewardAd is left unchanged.
     */
    public static void initAd(Context context) {
        final int expressWidth = Execute.screenWidth;
        final int expressHeight = Execute.screenHeight;

        // 每次显示激励视频前需要加载一次量,因为个性化参数包含了用户ID我们每次广告显示前需要加载一次量
        final AdSlot videoAdSlot = new AdSlot.Builder()
                .setCodeId(Constants.rewardsAd)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(expressWidth, expressHeight) //根据广告平台选择的尺寸，传入同比例尺寸
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3)   // 奖励的数量
                //透传用户信息字段。app可传用户id,key由分配，id的值由app指定，
                // 主要用于对回调结果做验证，值不能含中文
                .setUserID("website")//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(1) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();

        TTAdNative mTTAdNative = get().createAdNative(context);
        mTTAdNative.loadRewardVideoAd(videoAdSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    // 为穿山甲 Draw 信息流广告创建按钮视图
    private static void initAdViewAndAction(ViewGroup view, Context context, TTDrawFeedAd ad) {

        Button button = new Button(context);
        button.setText(ad.getButtonText());

        Button title = new Button(context);
        title.setText(ad.getTitle());

        List<View> clickViews = new ArrayList<>();
        clickViews.add(title);

        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(button);

    }

    // 加载并显示激励视频广告
    public static void showFullAd(final Activity context) {
        if (!Constants.IS_SHOW_AD)
            return;
        final int expressWidth = Execute.screenWidth;
        final int expressHeight = Execute.screenHeight;

        // 每次显示激励视频前需要加载一次量,因为个性化参数包含了用户ID我们每次广告显示前需要加载一次量
        final AdSlot videoAdSlot = new AdSlot.Builder()
                .setCodeId(Constants.rewardsAd)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(expressWidth, expressHeight) //根据广告平台选择的尺寸，传入同比例尺寸
                .setRewardName("金 币") // 奖励的名称
                .setRewardAmount(3)   // 奖励的数量
                //透传用户信息字段。app可传用户id,key由分配，id的值由app指定，
                // 主要用于对回调结果做验证，值不能含中文
                .setUserID("website")//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(1) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();

        TTAdNative mTTAdNative = get().createAdNative(context);
        mTTAdNative.loadRewardVideoAd(videoAdSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("wxp", "showFullAd:"+message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The close listener is attached at load time so closing this ad empties the
                // shared field.
                rewardAd = ad;
                rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        rewardAd = null;
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }

            @Override
            public void onRewardVideoCached() {

            }
        });

        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one; the runnable and its sleeps run on that same thread.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        int tries = 0;
                        // Timing: checks happen at about 500 ms after the call and after each
                        // 500 ms sleep. If all miss, the runnable ends at about 3000 ms without
                        // showing anything.
                        while (tries < 5) {
                            tries++;
                            // Plays whatever rewardAd holds, which may be an ad preloaded earlier
                            // rather than the one requested above.
                            if (rewardAd != null) {
                                rewardAd.showRewardVideoAd(context);
                                return;
                            } else {
                                try {
                                    Thread.sleep(500);
                                } catch (Exception e) {

                                }
                            }

                            // Checked again right after the sleep, so an ad that arrived meanwhile
                            // is shown at once.
                            if (rewardAd != null) {
                                rewardAd.showRewardVideoAd(context);
                                return;
                            }
                        }

                    }
                }, 500);
    }

    // 预加载指定代码位的激励视频广告
    public static void showFullAd(final Activity context, String code){
        if (!Constants.IS_SHOW_AD)
            return;

        final int expressWidth = Execute.screenWidth;
        final int expressHeight = Execute.screenHeight;

        // 每次显示激励视频前需要加载一次量,因为个性化参数包含了用户ID我们每次广告显示前需要加载一次量
        final AdSlot videoAdSlot = new AdSlot.Builder()
                .setCodeId(code)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(expressWidth, expressHeight) //根据广告平台选择的尺寸，传入同比例尺寸
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3)   // 奖励的数量
                //透传用户信息字段。app可传用户id,key由分配，id的值由app指定，
                // 主要用于对回调结果做验证，值不能含中文
                .setUserID("website")//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(1) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();

        TTAdNative mTTAdNative = get().createAdNative(context);
        mTTAdNative.loadRewardVideoAd(videoAdSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("wxp", "showFullAd:"+message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // No interaction listener is attached here. showAd attaches one when it shows the
                // ad.
                rewardAd = ad;
                Log.i("+++++++++++", "广告加载完毕");
            }

            @Override
            public void onRewardVideoCached() {

            }
        });

    }

    /**
     * Loads nothing itself. It plays the ad already in rewardAd, or one that arrives within about
     * 3000 ms, with the same poll timing and looper rule as showFullAd. If nothing arrives in
     * time, the call ends without showing anything.
     */
    public static void showAd(final Activity context, final String taskCode) {
        if (!Constants.IS_SHOW_AD)
            return;

        // Attached by the poll to the ad it shows, so an ad that loads after this call gets it too.
        final TTRewardVideoAd.RewardAdInteractionListener listener = new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
                // Lets a later showAd wait for a new ad instead of replaying this one.
                rewardAd = null;
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // Only a non-empty taskCode starting with "event_" is logged; null, empty and
                // other codes do nothing.
                if (taskCode != null && !"".equals(taskCode)) {
                    if (taskCode.startsWith("event_")) {
                        Log.e("wxp", "taskCode:" + taskCode);
                    } else if ("".equals(taskCode)){

                    }
                }

            }

            @Override
            public void onSkippedVideo() {

            }
        };

        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        int tries = 0;
                        while (tries < 5) {
                            tries++;
                            if (rewardAd != null) {
                                // Attached just before showing, so it also covers an ad preloaded
                                // without a listener.
                                rewardAd.setRewardAdInteractionListener(listener);
                                rewardAd.showRewardVideoAd(context);
                                return;
                            } else {
                                try {
                                    Thread.sleep(500);
                                } catch (Exception e) {

                                }
                            }

                            if (rewardAd != null) {
                                rewardAd.setRewardAdInteractionListener(listener);
                                rewardAd.showRewardVideoAd(context);
                                return;
                            }
                        }
                    }
                }, 500);
    }

    /**
     * Below 5 clicks nothing happens. From then on a multiple of 30 opens the popup, and otherwise
     * a multiple of 50 plays a reward video. The popup test comes first, so 30 and 150 open the
     * popup, 50 and 100 play a video, and 31 does nothing.
     */
    public static void addRandomAd(int clickTimes, Activity activity){
        if(!Constants.IS_SHOW_AD)
            return;

        if(clickTimes < 5)
            return;

        if (clickTimes % 30 == 0){
            addPopupAd(activity);
        } else if(clickTimes % 50 == 0){
            showFullAd(activity);
        }
    }

    public static void addRandomAd(Activity activity){
        if (!Constants.IS_SHOW_AD)
            return;

        if(!isLoaded){
            isLoaded = true;
            return;
        }

        // random lies in [1, 10001), so its int part is 1 to 10000 and type is 0 to 4. For example
        // 7342 gives type 2, which opens the popup, as do types 0 and 4.
        double random = (Math.random() * 10000 + 1);
        //随机选择广告类型
        int type = ((int) random) % 5;
        if (type % 2 == 0) {
            addPopupAd(activity);
        } else if(type % 4 == 0){
            showFullAd(activity);
        }
    }

    public static void addRandomAd(boolean isFullScreenAdd,Activity activity){
        if(!Constants.IS_SHOW_AD)
            return;

        // type is the parity of an int from 1 to 10000, so the popup and the reward video each
        // come up about half the time.
        double random = (Math.random() * 10000 + 1);
        //随机选择广告类型
        int type = ((int) random) % 2;
        if (type == 0) {
            addPopupAd(activity);
        } else if(type == 1){
            showFullAd(activity);
        }
    }

    //弹窗广告
    public static void addPopupAd(final Activity context) {
        if (!Constants.IS_SHOW_AD)
            return;
        // Asks for one popup that is two thirds of the screen width wide and one screen width
        // tall. The multiplication runs before the integer division, so a width of 1080 gives 720
        // by 1080 and 1000 gives 666 by 1000.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.popAd) //广告号
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(Execute.screenWidth * 2/3, Execute.screenWidth) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(2, 3)//这个参数设置即可，不影响模板广告的size
                .build();

        TTAdNative mTTAdNative = get().createAdNative(context);//创建广告实例
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves mTTAd unchanged and shows nothing.
                if (ads == null || ads.size() ==0){
                    return;
                }
                // Only the first ad is used; it is rendered before it is shown on the same
                // Activity.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                mTTAd.render();
                mTTAd.showInteractionExpressAd(context);
            }
        });

    }

    private static void bindAdListener(TTNativeExpressAd ad) {
        if (ad.getInteractionType() != 4) {

        }
    }

}
