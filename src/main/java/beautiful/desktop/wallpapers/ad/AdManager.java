/*
 * Requests reward video, full-screen video, popup and express (banner and feed) ads from the ad
 * SDK through one shared instance. Callers set the activity first. The video and popup loads copy
 * it when called and show the ad on that copy, while express loads size their slot from it. The
 * video and full-screen paths turn both a load error and a user close into an EventBus event
 * (ADCloseEvent or ADDialogCloseEvent), so a waiting screen hears back either way;
 * loadFullVideoAd(false) posts nothing, and express ads only log their errors.
 */
package beautiful.desktop.wallpapers.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Loads and shows the ads through the ad SDK for the activity last set; the video and popup ads
 * post their close events on EventBus, also when loading fails, so the gated action goes on.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private Activity activity;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * 激励视频：同一时间只放一个（AdActivity.onlyOneVideo），关闭或失败后发 ADCloseEvent
     */
    public void showVideoAdOnce() {
        // AdActivity.onlyOneVideo is the shared gate. It is cleared here and set again only in
        // videoClosed, so a second call while a video is loading or playing returns without a
        // request.
        if (!AdActivity.onlyOneVideo) return;
        AdActivity.onlyOneVideo = false;
        // Copied at call time so the video shows on the activity that asked for it, even if
        // setActivity is called again before the load finishes.
        Activity act = activity;
        adNative().loadRewardVideoAd(slot(AdConfig.getVideoCodeId()).build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(AdConfig.AD_LOG_TAG, "video error " + code + " " + message);
                videoClosed();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Stamps AdActivity.lastWatchVideo with the moment the video appears, not
                        // when it closes.
                        AdActivity.lastWatchVideo = System.currentTimeMillis();
                    }

                    @Override
                    public void onAdClose() {
                        videoClosed();
                    }
                });
                ad.showRewardVideoAd(act);
            }
        });
    }

    /**
     * Reopens the gate before posting, so a subscriber that asks for another video on ADCloseEvent
     * finds the gate open.
     */
    private void videoClosed() {
        AdActivity.onlyOneVideo = true;
        EventBus.getDefault().post(new ADCloseEvent());
    }

    /**
     * 全屏视频；closeEvent 为 true 时关闭后发 ADCloseEvent
     */
    public void loadFullVideoAd(boolean closeEvent) {
        loadFullScreen(AdConfig.getVideoCodeId(), () -> {
            if (closeEvent) EventBus.getDefault().post(new ADCloseEvent());
        });
    }

    /**
     * 弹出广告（新插屏），关闭后发 ADDialogCloseEvent
     */
    public void loadDialogAdNew() {
        loadFullScreen(AdConfig.getDialogCodeId(), () -> EventBus.getDefault().post(new ADDialogCloseEvent()));
    }

    private void loadFullScreen(String codeId, Runnable onClose) {
        Activity act = activity;
        adNative().loadFullScreenVideoAd(slot(codeId).build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(AdConfig.AD_LOG_TAG, "full screen error " + code + " " + message);
                // A failed load runs the same close action, so the caller moves on without an ad.
                onClose.run();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClose() {
                        onClose.run();
                    }
                });
                ad.showFullScreenVideoAd(act);
            }
        });
    }

    /**
     * banner (600:90) 放进 container
     */
    public void showBannerBottom(ViewGroup container) {
        // Height is width × 90/600: a 360dp wide screen asks for a 360 × 54dp banner.
        loadExpress(container, AdConfig.getBannerCodeId(), 90f / 600);
    }

    /**
     * 信息流广告放进 container
     */
    public void loadExpressAd(ViewGroup container) {
        // The feed slot is two-thirds as tall as it is wide, e.g. 360 × 240dp.
        loadExpress(container, AdConfig.getFeedCodeId(), 2f / 3);
    }

    private void loadExpress(ViewGroup container, String codeId, float ratio) {
        // The SDK's express size is given in dp, hence the screen width converted from pixels.
        float width = UIUtils.getScreenWidthDp(activity);
        AdSlot adSlot = slot(codeId).setExpressViewAcceptedSize(width, width * ratio).build();
        adNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(AdConfig.AD_LOG_TAG, "express error " + code + " " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first returned ad is used; when its listener receives the rendered
                // view, that view replaces whatever the container held.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener((view, w, h) -> {
                    container.removeAllViews();
                    container.addView(view);
                });
                ad.render();
            }
        });
    }

    /**
     * A new TTAdNative is created for every request, bound to the activity held at that moment.
     */
    private TTAdNative adNative() {
        return TTAdManagerHolder.get().createAdNative(activity);
    }

    private static AdSlot.Builder slot(String codeId) {
        return new AdSlot.Builder().setCodeId(codeId).setAdLoadType(TTAdLoadType.LOAD);
    }
}
