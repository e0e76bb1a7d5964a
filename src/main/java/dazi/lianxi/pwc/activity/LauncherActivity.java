/*
 * Runs the start-up screen: it requests remote ad settings, stores them in static fields of
 * AdConfig and AdActivity, then either shows a full-screen splash ad or goes straight to
 * MainActivity. Control passes from initData to loadAdConfig or loadDefaultAdConfig, then to
 * showMain, which after 500 ms calls initAdSdk, which may in turn call loadSplashAd2. Each of
 * these ends in goToMain: a config request that still fails after its retries, an SDK init
 * failure, a splash load or render failure, and the ad's close callback. The two loaders share
 * retryCount and the same parsing rules.
 */
package dazi.lianxi.pwc.activity;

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

import androidx.annotation.Nullable;

import beautiful.desktop.wallpapers.entity.AdConfigModel;

import butterknife.BindView;

import collection.beautiful.desktop.wallpapers.R;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import dazi.lianxi.pwc.MainActivity;
import dazi.lianxi.pwc.ad.AdActivity;
import dazi.lianxi.pwc.ad.AdConfig;
import dazi.lianxi.pwc.ad.AdManager2;
import dazi.lianxi.pwc.ad.ScreenUtils;
import dazi.lianxi.pwc.base.BaseActivity;
import dazi.lianxi.pwc.entity.ApiConfig;

import io.reactivex.rxjava3.observers.ResourceObserver;

import rxhttp.wrapper.param.RxHttp;

import java.util.Map;

public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Attempt counter shared by both loaders' onError handlers. It starts at 1. The first failure
     * raises it to 2 and retries, and the second raises it to 3 and retries. The third failure
     * sees 3 > 2 and moves on to showMain. That makes at most three requests, sent back to back
     * with no delay.
     */
    private int retryCount = 1; // 计数器

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    /**
     * Picks the config request. If AdConfig.getAppId() is "1" or the ad code id is empty,
     * loadDefaultAdConfig runs and queries with a fixed key. Otherwise loadAdConfig queries with
     * the app id itself.
     */
    @Override
    protected void initData() {

        // 如果启动flags中包含FLAG_ACTIVITY_BROUGHT_TO_FRONT，说明是从后台返回
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();// 关闭旧的引导页
            // Returning here means the finished instance sends no config request and starts
            // nothing.
            return;
        }
        // 重置广告时间戳
        AdActivity.lastAdShownTime = 0;
        AdActivity.adTimestamp = 0;
        // These fields are static, so the reset values are shared by every AdActivity opened later
        // in this process.
        AdActivity.adAllowed = true;
        if("1".equals(AdConfig.getAppId()) || TextUtils.isEmpty(AdConfig.getAdCodeId())){
            loadDefaultAdConfig();
        }else {
            Log.i("广告TAG","开始InitAdConfig");
            loadAdConfig();
        }

    }

    /**
     * 覆盖启动动画
     */
    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 right after super.finish() drops the closing animation, so the switch to
        // MainActivity in goToMain has no transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Leaves the launcher: it starts MainActivity, empties the splash container so any ad view is
     * removed, then finishes. The null check skips the cleanup when the container field is not
     * bound.
     */
    private void goToMain() {
        Log.d("广告TAG","goToMainActivity-:");
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    /**
     * Sends a form POST to ApiConfig.queryConfigByKey with the app id as key and parses the reply
     * as AdConfigModel. RxLife.toMain delivers the callbacks on the main thread, so onNext can
     * call showMain directly.
     */
    private void loadAdConfig() {
        // 友盟统计当前使用的appId
        MobclickAgent.onEvent(this, "hou_tai", "Appid"+ AdConfig.getAppId());
        RxHttp request = RxHttp.postForm(ApiConfig.queryConfigByKey);
        request.add("key", AdConfig.getAppId());
        request.asClass(AdConfigModel.class)  // 自动解析为 AdConfigModel
                .to(RxLife.toMain(this))     // 绑定生命周期
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        Log.i("广告TAG", "http--" + adConfigModel.toString());
                        // 1. 判断关闭广告的逻辑
                        if (adConfigModel.getCode() == AdConfigModel.SUCCESSCODE) {
                            Map<String,String> dataMap = adConfigModel.getObj();
                            if (dataMap != null) {  // code=200 且有 obj
                                // Closing ads here needs both conditions: status "0", and the
                                // entry keyed by the channel string resource equal to "1.2" (case
                                // ignored). This check and the next can only set closeAd to true,
                                // never back to false.
                                if ("0".equals(dataMap.get("status")) && "1.2".equalsIgnoreCase(dataMap.get(getString(R.string.channel)))) {
                                    AdConfig.closeAd = true;
                                }
                                if (adConfigModel.getCloseAd() == 1) {  // closeAd字段为1则关闭广告
                                    AdConfig.closeAd = true;
                                }

                                // adMode starts from the vacation value and is replaced only when
                                // the map's adMode is exactly "1" to "5". For example, vacation 0
                                // with adMode "7" or missing leaves 0, while "3" gives 3.
                                AdConfig.adMode = adConfigModel.getVacation();
                                String adMode = dataMap.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.adMode = 2;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.adMode = 3;
                                } else if ("4".equals(adMode)) {
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.adMode = 5;
                                }
                                String adDelay = dataMap.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    // The delay arrives in minutes: "5" becomes 5 * 60 * 1000 =
                                    // 300000 ms in int arithmetic. A non-numeric value is printed
                                    // and leaves adIntervalMillis unchanged.
                                    try {
                                        // 将字符串转换为整数
                                        int minutes = Integer.parseInt(adDelay);
                                        // 计算毫秒数
                                        AdActivity.adIntervalMillis = minutes * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // 设置splash显示状态
                                if ((!TextUtils.isEmpty(dataMap.get("zol")) || AdConfig.adMode == 3) && AdConfig.checkValid()) {
                                    // The splash is suppressed only when checkValid() passes and
                                    // either a non-empty zol entry exists or adMode is 3. For
                                    // example, adMode 3 with checkValid() false still shows the
                                    // splash.
                                    AdConfig.showSplash = false;
                                } else {
                                    AdConfig.showSplash = true;
                                }

                            } else {  // code=200 但没有 obj
                                // 只根据 closeAd 字段判断
                                AdConfig.closeAd = adConfigModel.getCloseAd() == 1;
                            }
                        } else {  // code≠200
                            // 请求异常处理：使用 closeAd 字段控制广告
                            AdConfig.closeAd = adConfigModel.getCloseAd() == 1;
                        }
                        // 执行后续操作（传统跳转或SDK初始化）
                        showMain();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // 请求失败处理（网络错误）
                        if (retryCount > 2) {
                            showMain();
                        }else {
                            retryCount ++;
                            loadAdConfig();
                        }
                    }
                });
    }

    /**
     * Initialises analytics with AdConfig.appKey and the channel string. initAdSdk calls it only
     * when closeAd is false, so with ads closed the setup and the start_app event are skipped.
     */
    private void initUmeng(){
        UMConfigure.init(this, AdConfig.appKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        // 自动采集页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        //统计开始启动的APP
        MobclickAgent.onEvent(this, "start_app");
    }


    /**
     * Runs on the main thread through showMain's Handler. With ads enabled it initialises
     * analytics and then the ad SDK through AdManager2. An init failure turns ads off and opens
     * MainActivity. Success loads the splash when showSplash is set, and otherwise opens
     * MainActivity.
     */
    private void initAdSdk() {
        if (!AdConfig.closeAd) {
            initUmeng();// 初始化友盟
            Log.i("广告TAG","开始初始化");
            // 设置广告初始化监听
            AdManager2.init(new TTAdSdk.Callback() {
                @Override
                public void fail(int code, String msg) {
                    Log.i("广告TAG", "初始化失败");
                    // Setting closeAd here makes AdConfig report ads as off after a failed SDK
                    // start.
                    AdConfig.closeAd=true;
                    runOnUiThread(LauncherActivity.this::goToMain);
                }

                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    if(AdConfig.showSplash){
                        loadSplashAd2();
                    }else {
                        runOnUiThread(LauncherActivity.this::goToMain);
                    }
                }
            });
        } else {
            goToMain();
        }
    }

    /**
     * Requests one splash ad. The express view size and the full screen width and height come from
     * ScreenUtils. A load or render failure goes straight to MainActivity. A rendered ad is shown
     * in mSplashContainer, and navigation then waits for its close callback.
     */
    private void loadSplashAd2() {
        Log.i("广告TAG","开始加载广告"+ AdConfig.getAdCodeId());
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        float mExpressViewWidth = ScreenUtils.getExpressWidth(this);
        float mExpressViewHeight = ScreenUtils.getExpressHeight(this, height);
        Log.d("广告TAG","loadSplashAd--" + mExpressViewWidth + "--" + mExpressViewHeight + "--" + width + "--" + height);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getAdCodeId())
                .setExpressViewAcceptedSize(mExpressViewWidth, mExpressViewHeight)
                .setImageAcceptedSize(width, height)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        // 在请求广告之前添加友盟统计
        MobclickAgent.onEvent(this, "start_load_splash","广告位:"+AdConfig.getAdCodeId()+ "_模块渲染尺寸："+ mExpressViewWidth +"*"+ mExpressViewHeight +"-Image尺寸"+ width +"*"+ height);

        // The last argument, 5000, is the load timeout in milliseconds handed to the SDK.
        AdManager2.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            // Loading alone only records an event; display waits for onSplashRenderSuccess.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                // 在广告加载成功时添加友盟统计
                MobclickAgent.onEvent(LauncherActivity.this, "splash_load_success", "交互类型："+csjSplashAd.getInteractionType());
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                MobclickAgent.onEvent(LauncherActivity.this, "splash_load_fail",AdConfig.getAdCodeId()+"-"+csjAdError.getMsg());
                Log.d("广告TAG","onSplashLoadFail--" + csjAdError.getCode() + "--" + csjAdError.getMsg());
                goToMain();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // A null ad is ignored and the container is left as it is.
                if (csjSplashAd == null) {
                    return;
                }
                //渲染成功后展示SplashView
                mSplashContainer.setVisibility(View.VISIBLE);
                //展示广告
                csjSplashAd.showSplashView(mSplashContainer);
                // The listener is attached after showSplashView. For a displayed ad, navigation
                // happens in onSplashAdClose, which logs the close type before calling goToMain.
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_success");
                        Log.d("广告TAG","onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_click");
                        Log.d("广告TAG","onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_close", "关闭类型:" + i);
                        goToMain();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                MobclickAgent.onEvent(LauncherActivity.this, "render_fail", csjAdError.getCode()+":"+csjAdError.getMsg());
                Log.d("广告TAG","csjAdError-:" + csjAdError.getCode() + "---" + csjAdError.getMsg());
                goToMain();
            }

        }, 5000);

    }

    /**
     * Same request flow and parsing as loadAdConfig, but it queries with a fixed key. On success
     * with an obj map it also copies appName, huawei, vivo, xiaomi, oppo and three into AdConfig.
     * It has no status/channel check, so in that branch closeAd changes only through the closeAd
     * field.
     */
    private void loadDefaultAdConfig() {
        RxHttp request = RxHttp.postForm(ApiConfig.queryConfigByKey);
        request.add("key", "collection.beautiful.desktop.wallpapers");
        request.asClass(AdConfigModel.class)  // 自动解析为 AdConfigModel
                .to(RxLife.toMain(this))     // 绑定生命周期
                .subscribe(new ResourceObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel adConfigModel) {
                        // 1. 判断关闭广告的逻辑
                        if (adConfigModel.getCode() == AdConfigModel.SUCCESSCODE) {
                            Map<String,String> dataMap = adConfigModel.getObj();
                            if (dataMap != null) {  // code=200 且有 obj
                                // 设置广告参数
                                AdConfig.setAppName(dataMap.get("appName"));
                                AdConfig.setHuawei(dataMap.get("huawei"));
                                AdConfig.setVivo(dataMap.get("vivo"));
                                AdConfig.setXiaomi(dataMap.get("xiaomi"));
                                AdConfig.setOppo(dataMap.get("oppo"));
                                AdConfig.setThree(dataMap.get("three"));
                                if (adConfigModel.getCloseAd() == 1) {  // closeAd字段为1则关闭广告
                                    AdConfig.closeAd = true;
                                }

                                AdConfig.adMode = adConfigModel.getVacation();
                                String adMode = dataMap.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.adMode = 2;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.adMode = 3;
                                } else if ("4".equals(adMode)) {
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.adMode = 5;
                                }
                                String adDelay = dataMap.get("adDelay");
                                if (!TextUtils.isEmpty(adDelay)) {
                                    try {
                                        // 将字符串转换为整数
                                        int minutes = Integer.parseInt(adDelay);
                                        // 计算毫秒数
                                        AdActivity.adIntervalMillis = minutes * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // 设置splash显示状态
                                if ((!TextUtils.isEmpty(dataMap.get("zol")) || AdConfig.adMode == 3) && AdConfig.checkValid()) {
                                    AdConfig.showSplash = false;
                                } else {
                                    AdConfig.showSplash = true;
                                }
                            } else {  // code=200 但没有 obj
                                // 只根据 closeAd 字段判断
                                AdConfig.closeAd = adConfigModel.getCloseAd() == 1;
                            }
                        } else {  // code≠200
                            // 请求异常处理：使用 closeAd 字段控制广告
                            AdConfig.closeAd = adConfigModel.getCloseAd() == 1;
                        }
                        // 执行后续操作（传统跳转或SDK初始化）
                        showMain();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // 请求失败处理（网络错误）
                        if (retryCount > 2) {
                            showMain();
                        }else {
                            retryCount ++;
                            // Retries this default request, not loadAdConfig, and counts against
                            // the same retryCount.
                            loadDefaultAdConfig();
                        }
                    }
                });
    }

    // 抽取加载广告SDK的公共方法
    private void showMain() {
        // 错误兜底
        Log.i("广告TAG","showMain--" + AdConfig.closeAd);
        // A missing ad code id forces closeAd whatever the server replied, so initAdSdk goes
        // straight to MainActivity. The no-argument Handler uses the calling thread's looper,
        // which is the main thread here because both callers run in RxLife.toMain callbacks.
        if(TextUtils.isEmpty(AdConfig.getAdCodeId())){
            AdConfig.closeAd=true;
        }
        // 根据广告状态跳转，延迟500ms
        new Handler().postDelayed(this::initAdSdk, 500);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content view exists, so both window
        // settings are applied ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics session covers the time this screen is in the
        // foreground.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
