/*
 * Acts as the launch screen: it fetches ad settings from a config endpoint, stores them in static
 * fields of AdConfig and AdActivity, and then either shows a splash ad or opens MainActivity. init
 * picks one of two requests: queryAdMethod, keyed by a fixed string, when no usable app id or
 * splash slot id is stored, and initAdConfig, keyed by the stored app id, otherwise. Both retry on
 * errors through the shared loadCount and hand over to showMain once a reply arrives or retries
 * run out. showMain, after a 500 ms delay, initialises analytics and the ad SDK only while ads are
 * still enabled, and every exit goes through goToMainActivity.
 */
package beautiful.desktop.wallpapers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import beautiful.desktop.wallpapers.MainActivity;
import beautiful.desktop.wallpapers.R;
import beautiful.desktop.wallpapers.ad.AdActivity;
import beautiful.desktop.wallpapers.ad.AdConfig;
import beautiful.desktop.wallpapers.ad.TTAdManagerHolder;
import beautiful.desktop.wallpapers.ad.UIUtils;
import beautiful.desktop.wallpapers.base.BaseActivity;
import beautiful.desktop.wallpapers.entity.AdConfigModel;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.ResourceObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class LauncherActivity extends BaseActivity {
    /**
     * Passed as the timeout argument of the SDK's loadSplashAd call.
     */
    private static final int AD_TIME_OUT = 5000;


    /**
     * Set by LauncherActivity_ViewBinding. It hosts the splash ad view and is emptied in
     * goToMainActivity.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Attempt counter shared by queryAdMethod and initAdConfig. It starts at 1. The first error
     * raises it to 2 and retries, and the second raises it to 3 and retries. The third error finds
     * 3 > 2 and moves on to showMain, so at most three requests are sent.
     */
    private int loadCount = 1;


    /**
     * Both window calls come before super.onCreate because requestWindowFeature throws once
     * content has been added to the window. Together they give a full-screen splash with no title
     * bar.
     */
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);


    }


    protected int getContentViewId() {
        return R.layout.activity_launcher;
    }

    /**
     * After the early exit, it resets the AdActivity statics so a fresh launch starts with both
     * last-time fields at zero and onlyOneVideo true. Only then does it choose which config
     * request to send.
     */
    @Override
    protected void init() {
        // 从后台被带到前台时直接结束
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        AdActivity.lastWatchVideo = 0L;
        AdActivity.lastShowDialog = 0L;
        AdActivity.onlyOneVideo = true;


        // An app id of "1" counts as not yet configured. queryAdMethod then reads the real id from
        // the appName entry and stores it through setAdAppId, and that is the key initAdConfig
        // sends.
        boolean isInit = "1".equals(AdConfig.getAdAppId());

        // 广告AppId为"1"或开屏广告位ID为空时,重新查询广告配置
        if (isInit || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            queryAdMethod();
        } else {
            Log.i("广告TAG", "开始InitAdConfig");
            initAdConfig();
        }

    }


    /**
     * Runs only on the ads-enabled path of showMain, just before the ad SDK starts. It uses the
     * channel string resource as the channel, switches page tracking to automatic and records a
     * start_app event.
     */
    private void initUmeng() {
        UMConfigure.init(this, AdConfig.UmengId, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        MobclickAgent.onEvent(this, "start_app");
    }

    /**
     * Overridden so that every exit from this screen drops the close animation, including the
     * early return in init and goToMainActivity.
     */
    @Override
    public void finish() {
        super.finish();
        // 关闭activity切换动画
        overridePendingTransition(0, 0);
    }

    /**
     * Last step of both config paths. A missing splash slot id forces ads off even when the server
     * allowed them. adDisable is read only when the 500 ms delayed task runs. With ads off the
     * task goes straight to MainActivity; otherwise isShowSplashAd decides between loading a
     * splash ad and opening MainActivity.
     */
    private void showMain() {
        Log.i("广告TAG", "showMain--" + AdConfig.adDisable);

        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            // 如果开屏广告ID是空的,禁用广告
            AdConfig.adDisable = true;
        }

        new Handler().postDelayed(() -> {
            if (!AdConfig.adDisable) {
                initUmeng();
                Log.i("广告TAG", "开始初始化");
                // Success either loads a splash ad or opens the main screen. Failure sets
                // adDisable, so later readers of AdConfig see ads as off, and then opens the main
                // screen. Navigation is wrapped in runOnUiThread so the activity start happens on
                // the UI thread, whichever thread the SDK calls back on.
                TTAdManagerHolder.init(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        if (AdConfig.isShowSplashAd) {
                            loadSplashAd();
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    goToMainActivity();
                                }
                            });
                        }

                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.i("广告TAG", "初始化失败");
                        AdConfig.adDisable = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToMainActivity();
                            }
                        });
                    }
                });
            } else {
                goToMainActivity();
            }

        }, 500);

    }

    /**
     * Sends a form POST to api/queryConfigByKey with a fixed key. On a 200 reply whose obj is a
     * map, it copies the app id and five slot ids into AdConfig. RxLife.toMain delivers results on
     * the main thread and ties the subscription to this activity's lifecycle.
     */
    private void queryAdMethod() {
        String key = "collection.beautiful.desktop.wallpapers";
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", key)
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfig) {
                        int code = adConfig.getCode();
                        if (code == 200) {

                            // The cast to a string map is unchecked. Any key the server leaves out
                            // makes the matching setter receive null, and a null or empty splash
                            // id later makes showMain turn ads off.
                            Map<String, String> adConfigMap = (Map<String, String>) adConfig.getObj();
                            if (adConfigMap != null) {

                                AdConfig.setAdAppId(adConfigMap.get("appName"));

                                //huawei
                                AdConfig.setSplashCodeId(adConfigMap.get("huawei"));

                                //vivo
                                AdConfig.setVideoCodeId(adConfigMap.get("vivo"));

                                // xiaomi
                                AdConfig.setDialogCodeId(adConfigMap.get("xiaomi"));

                                // oppo
                                AdConfig.setBannerCodeId(adConfigMap.get("oppo"));

                                // three
                                AdConfig.setFeedCodeId(adConfigMap.get("three"));

                                // closeAd == 1 turns ads off, but nothing in this branch turns
                                // them back on, so a true value already in adDisable stays.
                                if (adConfig.getCloseAd() == 1) {
                                    AdConfig.adDisable = true;
                                }
                                // vacation starts from the response field and is replaced only
                                // when adMode is exactly one of "1" to "5". A missing adMode, or
                                // one such as "7", keeps the server value.
                                AdConfig.vacation = adConfig.getVacation();

                                String adMode = adConfigMap.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.vacation = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.vacation = 2;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.vacation = 3;
                                } else if ("4".equals(adMode)) {
                                    AdConfig.vacation = 4;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.vacation = 5;
                                }

                                // adDelay arrives in minutes and is stored in milliseconds, so "3"
                                // becomes 3 * 60 * 1000 = 180000. An empty or non-numeric value
                                // leaves AdActivity.AdDelay unchanged.
                                String adDelay = adConfigMap.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        int adDelayInt = Integer.parseInt(adDelay);
                                        AdActivity.AdDelay = adDelayInt * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }


                                // With zol empty and vacation not 3, the splash ad is on.
                                // Otherwise it is off only when the channel check in AdConfig
                                // returns true. For example, zol empty with vacation 3 and that
                                // check false still gives true.
                                String adZol = adConfigMap.get("zol");
                                if (TextUtils.isEmpty(adZol) && AdConfig.vacation != 3) {
                                    // 未设置且不是模式3,开启开屏广告
                                    AdConfig.isShowSplashAd = true;
                                } else if (AdConfig.isHuawei()) {
                                    // 华为渠道不显示开屏广告
                                    AdConfig.isShowSplashAd = false;
                                } else {
                                    // 其他渠道显示开屏广告
                                    AdConfig.isShowSplashAd = true;
                                }


                            } else {
                                // Map为空,就按照服务器response中得关闭广告字段,进行配置
                                AdConfig.adDisable = adConfig.getCloseAd() == 1;
                            }

                        } else {
                            // 服务器Code不是200,就按照服务器data中得关闭广告字段,进行配置
                            AdConfig.adDisable = adConfig.getCloseAd() == 1;
                        }

                        // Reached for every reply, including non-200 codes and a null map, so
                        // launch always continues once a response arrives.
                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 请求失败时最多重试两次,之后继续进入showMain
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            queryAdMethod();
                        }
                    }

                    // Left empty because onNext already calls showMain.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Works like queryAdMethod but sends the stored app id as the key and sets no slot ids, so
     * those keep their stored values. It first logs a hou_tai analytics event that carries the app
     * id.
     */
    private void initAdConfig() {
        MobclickAgent.onEvent(this, "hou_tai", "Appid" + AdConfig.getAdAppId());
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", AdConfig.getAdAppId())
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfig) {
                        Log.i("广告TAG", "http--" + adConfig.toString());
                        int code = adConfig.getCode();
                        if (code == 200) {

                            Map<String, String> adConfigMap = (Map<String, String>) adConfig.getObj();
                            if (adConfigMap != null) {
                                // When status is "0", it looks up the entry keyed by this build's
                                // channel string resource, and a value equal to "1.5", ignoring
                                // case, turns ads off. Any other status skips this check.
                                String status = adConfigMap.get("status");
                                if ("0".equals(status)) {
                                    String channel = adConfigMap.get(getString(R.string.channel));
                                    if ("1.5".equalsIgnoreCase(channel)) {
                                        AdConfig.adDisable = true;
                                    }
                                }

                                if (adConfig.getCloseAd() == 1) {
                                    AdConfig.adDisable = true;
                                }
                                // From here on, the closeAd, adMode, adDelay and zol rules match
                                // queryAdMethod, so both paths leave AdConfig in the same state
                                // for the same reply.
                                AdConfig.vacation = adConfig.getVacation();

                                String adMode = adConfigMap.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.vacation = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.vacation = 2;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.vacation = 3;
                                } else if ("4".equals(adMode)) {
                                    AdConfig.vacation = 4;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.vacation = 5;
                                }

                                String adDelay = adConfigMap.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        int adDelayInt = Integer.parseInt(adDelay);
                                        AdActivity.AdDelay = adDelayInt * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }


                                String adZol = adConfigMap.get("zol");
                                if (TextUtils.isEmpty(adZol) && AdConfig.vacation != 3) {
                                    // 未设置且不是模式3,开启开屏广告
                                    AdConfig.isShowSplashAd = true;
                                } else if (AdConfig.isHuawei()) {
                                    // 华为渠道不显示开屏广告
                                    AdConfig.isShowSplashAd = false;
                                } else {
                                    // 其他渠道显示开屏广告
                                    AdConfig.isShowSplashAd = true;
                                }


                            } else {
                                // Map为空,就按照服务器response中得关闭广告字段,进行配置
                                AdConfig.adDisable = adConfig.getCloseAd() == 1;
                            }

                        } else {
                            // 服务器Code不是200,就按照服务器data中得关闭广告字段,进行配置
                            AdConfig.adDisable = adConfig.getCloseAd() == 1;
                        }

                        showMain();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 请求失败时最多重试两次,之后继续进入showMain
                        if (loadCount > 2) {
                            showMain();
                        } else {
                            loadCount++;
                            initAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests a full-screen splash ad for the stored slot id. The express view size is given in
     * dp and the image size in pixels, both taken from UIUtils for the current screen. The ad is
     * shown only in onSplashRenderSuccess. Load failure, render failure and the user closing the
     * ad each lead to goToMainActivity.
     */
    final void loadSplashAd() {

        Log.i("广告TAG", "开始加载广告" + AdConfig.getSplashCodeId());

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

        int screenWidthInPx = UIUtils.getScreenWidthInPx(this);
        int screenHeight = UIUtils.getScreenHeight(this);
        float screenWidthDp = UIUtils.getScreenWidthDp(this);
        float screenHeightDp = UIUtils.px2dip(this, screenHeight);
        Log.d("广告TAG", "loadSplashAd--" + screenWidthDp + "--" + screenHeightDp + "--" + screenWidthInPx + "--" + screenHeight);
        // 创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(screenWidthDp, screenHeightDp)
                .setImageAcceptedSize(screenWidthInPx, screenHeight)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        MobclickAgent.onEvent(this, "start_load_splash", "广告位:" + AdConfig.getSplashCodeId() + "_模块渲染尺寸：" + screenWidthDp + "*" + screenHeightDp + "-Image尺寸" + screenWidthInPx + "*" + screenHeight);

        // 请求开屏广告，对回调的广告作渲染处理
        TTAdManagerHolder.get().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                // Load success only records an event. Showing waits for the render callback, so no
                // navigation happens here.
                MobclickAgent.onEvent(LauncherActivity.this, "splash_load_success", "交互类型：" + ad.getInteractionType());
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                MobclickAgent.onEvent(LauncherActivity.this, "splash_load_fail", AdConfig.getSplashCodeId() + "-" + csjAdError.getMsg());
                Log.d("广告TAG", "onSplashLoadFail--" + csjAdError.getCode() + "--" + csjAdError.getMsg());
                goToMainActivity();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // 在获取到广告后展示
                if (csjSplashAd == null) {
                    return;
                }
                // The container is made visible and handed to the ad, which draws its view into
                // it. The listener set next is what moves on to the main screen when the ad
                // closes.
                mSplashContainer.setVisibility(View.VISIBLE);
                csjSplashAd.showSplashView(mSplashContainer);

                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_success");
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_click");
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_close", "关闭类型:" + closeType);
                        // 广告关闭后前往主页面
                        goToMainActivity();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                // 渲染失败，直接前往主页面
                MobclickAgent.onEvent(LauncherActivity.this, "render_fail", csjAdError.getCode() + ":" + csjAdError.getMsg());
                Log.d("广告TAG", "csjAdError-:" + csjAdError.getCode() + "---" + csjAdError.getMsg());
                goToMainActivity();
            }
        }, AD_TIME_OUT);


    }

    /**
     * Common exit. It starts MainActivity, removes any splash view from the container and finishes
     * this activity. The null check skips the cleanup when the container field is not set.
     */
    final void goToMainActivity() {
        Log.d("广告TAG", "goToMainActivity-:");
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    /**
     * The MobclickAgent onResume and onPause calls are paired so session tracking covers this
     * activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
