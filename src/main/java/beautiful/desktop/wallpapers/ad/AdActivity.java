/*
 * Base activity that decides whether to show rewarded video, popup, banner and feed ads, using
 * AdConfig's disable flag, vacation mode and channel, then hands the work to the AdManager
 * singleton bound to this activity. Each instance listens on EventBus from onCreate to onDestroy
 * for close events. A video request stores the requesting class name in the static curVideoClass,
 * and on close only an instance of that class runs adCloseCallBack. Popup and banner loading is
 * throttled by the static lastShowDialog, which every subclass shares.
 */
package beautiful.desktop.wallpapers.ad;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import beautiful.desktop.wallpapers.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdActivity extends BaseActivity {

    //两次弹窗的间隔
    public static long AdDelay = 3600000;
    //上次激励视频观看时间
    public static long lastWatchVideo;
    //上次弹窗时间
    public static long lastShowDialog;
    //当前观看激励视频的activity
    public static String curVideoClass;
    //保证过程中只能有一个激励视频广告
    public static boolean onlyOneVideo = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering lets the @Subscribe methods receive close events; it must stay paired with
        // the unregister in onDestroy so the bus does not keep holding a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 看视频
     */
    public void showVideoAd() {
        if (AdConfig.adDisable){
            //广告已禁用，直接回调
            adCloseCallBack();
            return;
        }
        // Set before showing so that adClose can route the later close event back to this class.
        curVideoClass = getClass().getName();
        //法定节假日所有渠道显示广告，其他时间华为渠道不显示，其他渠道显示
        if (AdConfig.vacation == AdConfig.VACATION_HOLIDAY) {
            AdManager.getInstance().setActivity(this).showVideoAdOnce();
        } else {
            if (AdConfig.isHuawei()) {
                //华为渠道不展示激励视频，直接回调
                adCloseCallBack();
            } else {
                AdManager.getInstance().setActivity(this).showVideoAdOnce();
            }
        }
    }

    /**
     * Empty hook that subclasses override to continue after a video closes or is skipped.
     */
    protected void adCloseCallBack() {
    }

    /**
     * 加载弹出广告：工作日不展示，华为渠道在周末不展示
     */
    private void loadDialogAd() {
        // Working day: nothing. Huawei: loads unless the mode is VACATION_OFF_WORK_NOPOPAD (4).
        // Other channels: always loads. isShowDialog is set before loading and cleared by
        // adDialogClose.
        if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
            if (AdConfig.isHuawei()) {
                if (AdConfig.vacation != AdConfig.VACATION_OFF_WORK_NOPOPAD) {
                    isShowDialog = true;
                    AdManager.getInstance().setActivity(this).loadDialogAdNew();
                }
            } else {
                //加载弹出广告
                isShowDialog = true;
                AdManager.getInstance().setActivity(this).loadDialogAdNew();
            }
        }
    }

    private void showBannerAd(ViewGroup bannerLayout) {
        // Huawei skips the banner only in mode VACATION_OFF_WORK_NOBANNERAD (5).
        if (AdConfig.isHuawei()) {
            //华为渠道在无banner模式下不展示banner广告
            if (!(AdConfig.vacation == AdConfig.VACATION_OFF_WORK_NOBANNERAD)) {
                AdManager.getInstance().setActivity(this).showBannerBottom(bannerLayout);
            }
        } else {
            //其他渠道无论是否是休息无论是何时均展示banner广告
            AdManager.getInstance().setActivity(this).showBannerBottom(bannerLayout);
        }
    }

    protected void showSecondPageAd_TwoBanner(ViewGroup layoutBannerTop, ViewGroup layoutBannerBottom) {
        if (AdConfig.adDisable){
            return;
        }
        // lastShowDialog starts at 0, so the first call always passes; a call 30 minutes later
        // gives 1800000 < 3600000 and loads neither the popup nor the banners.
        if (System.currentTimeMillis() - lastShowDialog >= AdDelay) {
            // The timestamp is stored before loading, so other screens stay throttled even if this
            // load does nothing.
            lastShowDialog = System.currentTimeMillis();
            //加载弹出广告
            loadDialogAd();

            //加载2个banner广告
            if (AdConfig.vacation != AdConfig.VACATION_WORKING) {
                // The bottom banner is added only off working days; the top banner is always
                // requested, subject to showBannerAd's Huawei rule.
                showBannerAd(layoutBannerBottom);
            }
            showBannerAd(layoutBannerTop);
        }
    }

    protected void showSecondPage_OneBanner(ViewGroup layoutBannerTop) {
        if (AdConfig.adDisable){
            return;
        }

        if (System.currentTimeMillis() - lastShowDialog >= AdDelay) {
            lastShowDialog = System.currentTimeMillis();
            //加载弹出广告
            loadDialogAd();
            //加载1个banner广告
            showBannerAd(layoutBannerTop);
        }
    }

    /**
     * 信息流广告
     */
    protected void showFeedAd(ViewGroup feedLayout) {
        if (AdConfig.adDisable){
            return;
        }
        // Unlike AdFragment's version, this ignores vacation mode and channel.
        AdManager.getInstance().setActivity(this).loadExpressAd(feedLayout);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event) {
        // Clearing the name means a later close event without a new request triggers no callback.
        if (getClass().getName().equals(curVideoClass)) {
            curVideoClass = null;
            adCloseCallBack();
        }
    }


    protected boolean isShowDialog = false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent event) {
        if (isShowDialog){
            isShowDialog = false;
        }
    }

    public void showToast(String msg) {
        // mContext comes from BaseActivity.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
